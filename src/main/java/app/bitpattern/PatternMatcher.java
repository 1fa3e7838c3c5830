/*
 * Contract for classifying a Board into an integer result code.
 */
package app.bitpattern;

import chess.engine.Board;

public interface PatternMatcher {
    int match(Board board);
}
