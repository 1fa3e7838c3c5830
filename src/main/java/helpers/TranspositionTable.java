package helpers;

import chess.engine.StaticExchangeEvaluator;

/** Holds the exchange evaluator the main search uses for its extensions. */
public final class TranspositionTable {
	public StaticExchangeEvaluator seeEvaluator;

	public TranspositionTable() {
	}
}
