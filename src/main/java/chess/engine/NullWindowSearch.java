/*
 * Recursive alpha-beta over the moves that moveLists[ply] supplies, starting from the evaluator's
 * static score, which ends the node at once when it reaches beta. Moves whose possible material
 * gain cannot bring the score near alpha are skipped unplayed, and moves leaving the mover's king
 * in check are undone and skipped.
 */
package chess.engine;

import notation.MoveEncoder;
import search.MoveSource;

public final class NullWindowSearch {
	public Evaluator evaluator;
	public Board board;
	public int nodes;
	public MoveSource[] moveLists;
	public PvTable pvTable;
	
	public final int search(int alpha, int beta, int depth, int ply) {
		final PvTable pvTable = this.pvTable;
		final Evaluator eval = this.evaluator;
		final Board board = this.board;

		this.nodes++;

		if (ply >= 64) {
			return 0;
		}

		if (board.isInsufficientMaterial()) {
			return 0;
		}
		
		int eval1 = eval.evaluate(alpha, beta);
		
		if (eval1 >= beta) {
			return eval1;
		}
		
		if (eval1 > alpha) {
			pvTable.clearPvAt(ply);
		}

		MoveSource moveList = this.moveLists[ply];
		moveList.reset();

		int move;
		int bestScore = eval1;
		
		while (true) {
			move = moveList.nextMove();

			if (move == -1) {
				break;
			}

			int gain = eval1;
			
			// Promotion: pawn becomes a queen
			if ((move & 0x80000) != 0) {
				gain += (eval.pieceValues[5] - eval.pieceValues[1]);
			}
			
			int capturedType = board.pieceTypeAt(MoveEncoder.toSquare(move));
			
			// A move is skipped when the static score, the captured piece, one pawn of margin and
			// any promotion gain together stay below alpha; on an empty target square
			// pieceValues[0] is added.
			if (gain + eval.pieceValues[capturedType] + eval.pieceValues[1] < alpha) {
				continue;
			}

			board.makeMove(move);

			if (board.isOpponentInCheck()) {
				board.undoMove();
				continue;
			}

			int score = -search(-beta, -Math.max(alpha, bestScore), depth - 1, ply + 1);

			board.undoMove();

			if (score > bestScore) {
				if (score >= beta) {
					bestScore = score;
					break;
				}

				if (score > alpha) {
					pvTable.setPvMove(ply, move);
				}

				bestScore = score;
			}
		}

		return bestScore;
	}
}
