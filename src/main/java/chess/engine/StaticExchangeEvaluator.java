/*
 * Estimates, in pawn units, what a move wins once both sides keep recapturing on its target with
 * their least valuable attacker, either side free to stop. The forward pass records the running
 * balance from the mover's side in scratch; the backward pass lets each side keep the better of
 * stopping or continuing.
 */
package chess.engine;

import bits.BitUtil;
import notation.MoveEncoder;

public final class StaticExchangeEvaluator {
	public final int[] scratch;

	public StaticExchangeEvaluator() {
		this.scratch = new int[32];
	}

	public static final int[] pieceValues = new int[] {
		0, 1, 3, 3, 5, 9, 100
	};
	
	public final int evaluate(Board board, int editMove) {
		int toSquare = MoveEncoder.toSquare(editMove);
		int fromSquare = editMove & 0x3F;

		final int capType = board.pieceTypeAt(toSquare);
		final int myCapType = board.pieceTypeAt(fromSquare);

		final int[] localCp = pieceValues;
		
		final int[] localScratch = scratch;
		int depth = 0;
		
		// scratch[0] is the captured piece, 0 for an empty target, and lastCapValue is the piece
		// now standing on the square, which the next capture takes.
		int lastCapValue = localCp[myCapType];
		
		localScratch[depth] = localCp[capType];
		
		// The side to recapture next, opposite in sign to the moving piece.
		boolean targetColorWhite = !(board.squares[fromSquare] > 0);
		
		int exchangeColorFactor = -1;
		
		long[] localAttackersOf = board.attackersOf;
		
		// Attackers of the target square without the moving piece,
		// plus the sliders behind it:
		long piecesBits = localAttackersOf[toSquare] & BitUtil.lowestBits[fromSquare];
		
		piecesBits |= board.sliders & AttackTables.raysBefore[toSquare][fromSquare] & 
				localAttackersOf[fromSquare];
		
		while (piecesBits != 0) {
			
			int lowestAttackerIndex;

			// Piece types: 1 pawn, 2 knight, 3 bishop, 4 rook, 5 queen, 6 king
			if ((piecesBits & board.pieceBitboard(1, targetColorWhite)) != 0) {
				// Attackers are tried as pawn, then knight or bishop, rook, queen and king; if
				// that side has none, the sequence ends.
				lowestAttackerIndex = BitUtil.lowestBitIndex(piecesBits & board.pieceBitboard(1, 
					targetColorWhite));
			} else {
				long knightsAndBishops = piecesBits & (
					board.pieceBitboard(2, targetColorWhite) | 
					board.pieceBitboard(3, targetColorWhite)
				);
				
				if (knightsAndBishops != 0) {
					lowestAttackerIndex = BitUtil.lowestBitIndex(knightsAndBishops);
				} else {
					long rook = piecesBits & board.pieceBitboard(4, targetColorWhite);
					
					if (rook != 0) {
						lowestAttackerIndex = BitUtil.lowestBitIndex(rook);
					} else {
						long queen = piecesBits & board.pieceBitboard(5, targetColorWhite);
						
						if (queen != 0) {
							lowestAttackerIndex = BitUtil.lowestBitIndex(queen);
						} else {
							// Fall back to the king: 
							long king = piecesBits & board.pieceBitboard(6, targetColorWhite);
							
							if (king != 0) {
								lowestAttackerIndex = BitUtil.lowestBitIndex(king);
							} else {
								break;
							}
						}
					}
				}
			}
			
			depth++;
			// The sign alternates with the capturing side: the first recapture takes the mover's
			// piece (minus), and the next takes the recapturer (plus).
			localScratch[depth] = localScratch[depth - 1] + lastCapValue * exchangeColorFactor;
			lastCapValue = localCp[board.pieceTypeAt(lowestAttackerIndex)];
			
			targetColorWhite = !targetColorWhite;

			// The chosen attacker is masked out, and sliders lined up behind it on the ray to the
			// target join.
			piecesBits = piecesBits & BitUtil.lowestBits[lowestAttackerIndex] |
					AttackTables.raysBefore[toSquare][lowestAttackerIndex] & 
						(board.sliders & localAttackersOf[lowestAttackerIndex]);
			
			exchangeColorFactor = -exchangeColorFactor;
		}
		
		// Odd depth means the opponent made the last capture and keeps the lower balance. For
		// example, pawn takes knight defended by a pawn gives scratch 3 and 2 with result 2, while
		// queen takes pawn defended by a pawn gives 1 and -8 with result -8.
		int scoringColorFactor = (depth & 0x01) != 0 ? -1 : 1;
		
		// minimax adjustments:
		while (depth != 0) {
			if (scoringColorFactor < 0) {
				if (localScratch[depth] <= localScratch[depth - 1]) {
					localScratch[depth - 1] = localScratch[depth];
				}
			} else {
				if (localScratch[depth] >= localScratch[depth - 1]) {
					localScratch[depth - 1] = localScratch[depth];
				}
			}
			scoringColorFactor = -scoringColorFactor;
			depth--;
		}
		
		return localScratch[0];
	}
}
