package chess.engine;

import notation.MoveEncoder;
import elmelio.ui.games.TranspositionTable;
import search.MoveSource;

/**
 * Fail-soft negamax: each branch may return a score outside [alpha, beta], and every made move is
 * undone before the next step.
 */
public final class Searcher2 {

	public MoveSource[] plyPickers;
	public MoveSource[] shallowPickers;
	public MoveGenerator rootPicker;

	public PvTable heuristics;
	public Board board;
	public Evaluator evaluator;
	public TranspositionTable transTable;

	public int nodeCount;
	
	/**
	 * Standard alpha-beta search (NegaMax version).
	 * 
	 * @param alpha lower bound
	 * @param beta  upper bound
	 * @param depth search depth
	 * @param ply   game height (depth from the root)
	 * 
	 * @return position value (for the side to move)
	 */
	public final int negamax(int alpha, int beta, int depth, int ply) {

		final Evaluator eval = this.evaluator;
		final Board bd = this.board;

		nodeCount++;

		// 64 layers only
		if (ply >= 64) {
			// This caps recursion, and it also keeps ply below 64 for the plyPickers[ply] lookup
			// further down, so that array needs at least 64 entries.
			return 0;
		}

		// Bail out on a draw by repetition or insufficient material
		if (bd.isRepeated(1) || bd.isInsufficientMaterial()) {
			// Clear PV when the draw score lies within the bounds
			if (alpha < 0 && beta > 0) {
				heuristics.clearPvAt(ply);
			}
			return 0;
		}

		// Check extension
		if (depth < 2 && bd.isInCheck()) {

			// This stays the result when no legal move exists. At ply 3 it is -32765, so a mate
			// nearer the root scores lower for the side to move.
			int score = -32768 + ply;
			if (score >= beta) {
				return score;
			}
			
			// Clears PV when the mate score raises alpha
			if (score > alpha) {
				heuristics.clearPvAt(ply);
			}

			int bestMove = 0;

			// Depth is 0 or 1 here, so shallowPickers needs two entries.
			MoveSource mp = shallowPickers[depth];
			mp.reset();

			for (int move = 0; ;) {

				if ((move = mp.nextMove()) == -1) {
					break;
				}

				// Pruning after castling (tricky) 
				if ((move & 0xc000) != 0 && !bd.isCastlingLegal(move)) {
					continue;
				}
				
				bd.makeMove(move);
				
				// Prune illegal moves
				if (bd.isOpponentInCheck()) {
					bd.undoMove();
					continue;
				}
			
				// The best score so far narrows the child window, and depth rises by one per call.
				int val = -negamax(- beta, -Math.max(alpha, score), depth + 1, ply + 1);

				bd.undoMove();
				
				// Pruning
				if (val <= score) {
					continue;
				}
				if (val >= beta) {
					mp.recordKiller(move);
					bestMove = move;
					score = val;
					break;
				}
				if (val > alpha) {
					heuristics.setPvMove(ply, move);
				}
				bestMove = move;
				score = val;
			}
			
			// bestMove is 0 when no legal move was found.
			transTable.store(bestMove, bd.hashKey, 0, score, alpha, beta);
			return score;

		} // end of check extension

		// Is it a leaf?
		if (depth == 0) {

			final int nodeScore = eval.evaluate(alpha, beta);

			if (nodeScore >= beta) {
				return nodeScore;
			}

			// Clears PV when the static score raises alpha
			if (nodeScore > alpha) {
				heuristics.clearPvAt(ply);
			}

			int bestMove = 0;
			int score = nodeScore;
			MoveGenerator mp = rootPicker;
			mp.reset();

			for (int move = 0; ;) {

				if ((move = mp.nextMove()) == -1) {
					break;
				}

				bd.makeMove(move);

				// Prune illegal moves
				if (bd.isOpponentInCheck()) {
					bd.undoMove();
					continue;
				}

				int val = -negamax(- beta, -Math.max(alpha, score), 1, ply + 1);

				bd.undoMove();

				// Pruning
				if (val <= score) {
					continue;
				}
				if (val >= beta) {
					bestMove = move;
					score = val;
					break;
				}
				if (val > alpha) {
					heuristics.setPvMove(ply, move);
				}
				bestMove = move;
				score = val;
			}

			transTable.store(bestMove, bd.hashKey, 0, score, alpha, beta);
			return score;
		}

		final int nodeScore = eval.evaluate(alpha, beta);

		if (nodeScore >= beta) {
			return nodeScore;
		}

		// Clear PV when the static score raises alpha
		if (nodeScore > alpha) {
			heuristics.clearPvAt(ply);
		}

		int score = nodeScore;
		MoveSource mp = plyPickers[ply];
		mp.reset();

		for (int move ; ; ) {

			if ((move = mp.nextMove()) == -1) {
				break;
			}

			// Delta pruning by eval score and captured piece value
			int prune = nodeScore;

			// Worked number: nodeScore 50, captured value 300 and pieceValues[1] 100 give 450, so
			// the move is skipped whenever alpha exceeds 450.
			if ((move & 0x80000) != 0) {
				prune += eval.pieceValues[5] - eval.pieceValues[1];
			}

			prune += eval.pieceValues[bd.pieceTypeAt(MoveEncoder.toSquare(move))];
			prune += eval.pieceValues[1];

			if (prune < alpha) {
				continue;
			} 

			bd.makeMove(move);

			if (bd.isOpponentInCheck()) {
				bd.undoMove();
				continue;
			}

			int val = -negamax(- beta, -Math.max(alpha, score), depth + 1, ply + 1);

			bd.undoMove();

			if (val <= score) {
				continue;
			}

			if (val >= beta) {
				return val;
			}
			if (val > alpha) {
				heuristics.setPvMove(ply, move);
			}
			score = val;
		}

		return score;
	}

}
