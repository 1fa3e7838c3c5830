package scoring;

import chess.engine.Board;
import chess.engine.Evaluator;
import notation.MoveEncoder;

/** Cheap score estimate after a move, for futility pruning. */
public final class MoveGain {

	/**
	 * The incremental material and piece-square score for the side to move, plus the value of what
	 * the move captures (en passant included) and of a promotion.
	 */
	public static int estimate(Board b, int move) {
		Evaluator e = b.listener;
		int score = e.whiteMaterial - e.blackMaterial + e.pieceSquareScore;
		if (!b.whiteToMove) score = -score;
		if ((move & 0x2000) != 0) {
			score += e.pieceValues[b.pieceTypeAt(MoveEncoder.toSquare(move))];
		} else if ((move & 0x200000) != 0) {
			score += e.pieceValues[1];
		}
		if (MoveEncoder.isPromotion(move)) {
			score += e.pieceValues[MoveEncoder.promotionPiece(move)] - e.pieceValues[1];
		}
		return score;
	}
}
