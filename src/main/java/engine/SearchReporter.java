/*
 * Each default method casts this to CodecUtils and forwards to it. An implementer that keeps the
 * defaults must therefore be a CodecUtils, or the call throws ClassCastException.
 */
package engine;

import support.CodecUtils;

/** Search progress output of the root driver; CodecUtils prints it. */
public interface SearchReporter {
	default void reportFailLow(int iteration, int time, String move) {
		((CodecUtils) this).logRemoved(iteration, time, move);
	}

	default void reportFailHigh(int iteration, int time, String move) {
		((CodecUtils) this).logAdded(iteration, time, move);
	}

	default void reportIteration(int iteration, int time, int score, int nodes, String line) {
		((CodecUtils) this).logEvaluation(iteration, time, score, nodes, line);
	}
}
