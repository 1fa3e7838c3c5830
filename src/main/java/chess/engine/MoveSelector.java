/*
 * Hands a search its capture-like moves one at a time, best first. The first nextMove after reset
 * fills moves with captures, quiet promotions and en passant moves, and fills scores in parallel.
 * Each returned move is the highest remaining score, which is then swapped past moveCount.
 */
package chess.engine;

import bits.BitUtil;
import notation.MoveEncoder;
import search.MoveList;
import search.MoveSource;

public final class MoveSelector implements MoveSource {
	public final Board board;
	public final StaticExchangeEvaluator see;
	public final MoveList moves = new MoveList(), scores = new MoveList();

	/**
	 * Count of generated moves not yet handed out.
	 */
	public int moveCount;
	public int stage;

	public MoveSelector(Board board) {
		this.board = board;
		this.see = new StaticExchangeEvaluator();
		this.stage = 0;
	}

	@Override
	public final void reset() {
		// Stage 0 makes the next call regenerate the lists from the current board.
		stage = 0;
	}

	@Override
	public final void recordKiller(int move) {
	}

	@Override
	public final int nextMove() {
		MoveList moves = this.moves;
		MoveList scores = this.scores;
		Board board = this.board;

		switch (stage) {
		// There is no break, so the first call falls straight through to selection.
		case 0:
			moves.count = 0;
			scores.count = 0;

			// Captures onto each opponent piece:
			for (long b = board.sideOccupancy(!board.whiteToMove); b != 0;) {
				final int square = BitUtil.lowestBitIndex(b);
				b &= BitUtil.lowestBits[square];

				board.genCapturesOnto(square, moves);
			}

			// Non-capture promotions come next:
			long promotingPawnMask = board.pieceBitboard(1, board.whiteToMove) & 
					BitboardMasks.rankMasks[board.whiteToMove ? 6 : 1];
			while (promotingPawnMask != 0) {
				final int fromSquare = BitUtil.lowestBitIndex(promotingPawnMask);
				promotingPawnMask &= BitUtil.lowestBits[fromSquare];
				final int toSquare = board.whiteToMove ? fromSquare + 8 : fromSquare - 8;
				if (board.pieceTypeAt(toSquare) != 0) {
					continue;
				}
				// Only pawns one step from promotion with an empty square ahead qualify; 0x80000
				// marks the move as a promotion.
				moves.add(MoveEncoder.encode(fromSquare, toSquare) | 0x80000);
			}

			// Score these moves by static exchange evaluation:
			moveCount = moves.count;
			for (int i = 0; i < moveCount; i++) {
				int move = moves.items[i];
				scores.add(see.evaluate(board, move));
			}

			// These are added after scoring, so en passant moves get score 0 below.
			board.genEnPassantMoves(moves);

			// Pad the scores for the en passant moves:
			while (scores.count < moves.count) {
				scores.add(0);
			}
			moveCount = moves.count;
			
		case 1:
			if (moveCount <= 0) {
				return -1;
			}
			int bestValue = scores.items[0]; 
			int bestValueIndex = 0;

			for (int i = 1, size = moveCount; i < size; i++) {
				if (scores.items[i] > bestValue) {
					bestValue = scores.items[i];
					bestValueIndex = i;
				}
			}

			// A negative best means all remaining moves lose material, so they are never returned;
			// equal scores keep the lowest index because the test is strict.
			if (bestValue < 0) {
				return -1;
			}

			int move = moves.items[bestValueIndex];

			// Exchange bestValueIndex with the last move and decrement the list
			// size so as to hide bestValueIndex from future iterations:
			int i = --moveCount;
			moves.swap(bestValueIndex, i);
			scores.swap(bestValueIndex, i);

			stage = 1;

			return move;
		default:
			return -1;
		}
	}
}
