/*
 * Hands out a node's moves one per nextMove call, in stages, resuming at the stored stage; reset
 * must run before the first call. The order is the transposition-table move, captures scoring 0 or
 * more best first, two killers, one parent killer, the remaining captures, then quiet moves via
 * sorter, with -1 once none remain. recordKiller keeps the killer slots and their hit counts,
 * which reset leaves alone.
 */
package chess.engine;

import bits.BitUtil;
import elmelio.ui.games.TranspositionTable;
import search.MoveList;
import search.MoveSource;
import app.view.GameStatusHolder;

public final class MovePicker2 implements MoveSource {

	public TranspositionTable transTable;
	
	public GameStatusHolder sorter;
	public StaticExchangeEvaluator scorer;
		
	public Board board;
	public MovePicker2 parentPicker;
	public boolean inCheck;
	
	public int killer1, killer2,
				killer1Count, killer2Count,
				counterMove,
				stage, hashMove; 
	
	public int moveCount, pendingCount;
	
	/**
	 * scores.items[i] scores moves.items[i]; the paired replaceWithLast calls keep them aligned,
	 * with the moveCount captures still pending at the front.
	 */
	public MoveList moves,
					 scores,
					 quietMoves;

	@Override
	public final int nextMove() {
		
		MoveList quietContainer = quietMoves;
		MoveList moveContainer = moves;
		MoveList scoreContainer = scores;
        Board bd = board;

		// Cases have no breaks, so an empty stage falls into the next one within the same call.
		switch (stage) {
		
			case 0:
				
				stage = 1;
				final TranspositionEntry ttEntry = transTable.probe(bd.hashKey);
				
				// The hash move counts only if it is nonzero and pseudo-legal on this board.
				if (ttEntry != null && ttEntry.move != 0 && bd.isPseudoLegal(ttEntry.move)) {
					hashMove = ttEntry.move;
					return ttEntry.move;
				}
				
			case 1:
				
				moveContainer.count = 0;
				scoreContainer.count = 0;

				long pieces = bd.sideOccupancy(!bd.whiteToMove);
				
				// Prune non-evading moves in case of check evasion
				if (inCheck) {
                    int square = bd.kingSquare(bd.whiteToMove);
                    pieces &= bd.attackersOf[square] | bd.attacksFrom[square];
				}

				for (int position; pieces != 0; ) {
					position = BitUtil.bitScan(pieces);
					pieces &= BitUtil.clearMask[position];
					bd.genCapturesOnto(position, moveContainer);
				}

				moveCount = moveContainer.count;

				for (int i = 0; i < moveCount; ++i) {
					scoreContainer.add(scorer.evaluate(bd, moveContainer.items[i]));
				}

				// En-passant moves are generated here, they get a score of 0
				bd.genEnPassantMoves(moveContainer);

				// En passant moves, appended after scoring, get padded scores of 0 and join
				// moveCount.
				while (scoreContainer.count < moveContainer.count) {
					scoreContainer.add(0);
					moveCount++;
				}
				
			case 2:
				
				// Linear selection: scores 5, -2, 3 yield 5, then 3, then stop at -2, leaving that
				// capture for stage 6.
				while (moveCount > 0) {
					
					int maxScore = scoreContainer.items[0];
					int index0 = 0;

					for (int i = 1; i < moveCount; ++i) {
						
						if (scoreContainer.items[i] > maxScore) {
							maxScore = scoreContainer.items[i];
							index0 = i;
						}
					}

					// No winning captures? Provide killer moves now
					if (maxScore < 0) {
						break;
					}

					int	candidate = moveContainer.items[index0];
					moveCount--;
					
					moveContainer.replaceWithLast(index0, moveCount);		
					scoreContainer.replaceWithLast(index0, moveCount);

					// PV (hash) move is excluded
					if (candidate == hashMove) {
						continue;
					}

					stage = 2;
					return candidate;
				}

			case 3:
				
				final int killer1Candidate = killer1;

				if (killer1Candidate != hashMove && bd.isPseudoLegal(killer1Candidate)) {
					stage = 4;
					return killer1Candidate;
				}

			case 4:
				
				final int killer2Candidate = killer2;

				if (killer2Candidate != hashMove && bd.isPseudoLegal(killer2Candidate)) {
					stage = 5;
					return killer2Candidate;
				}

			case 5:
				
				// Once one parent killer is returned, stage 6 skips the other; the last candidate
				// tried stays in counterMove and is skipped again in stage 8.
				if (parentPicker != null) {

					counterMove = parentPicker.killer1;
					
					if (   counterMove != hashMove
					    && counterMove != killer1
					    && counterMove != killer2
					    && bd.isPseudoLegal(counterMove)) {
						stage = 6;
						return counterMove;
					}

					counterMove = parentPicker.killer2;
					
					if (   counterMove != hashMove
						&& counterMove != killer1
						&& counterMove != killer2
                        && bd.isPseudoLegal(counterMove)) {
						stage = 6;
						return counterMove;
					}
				}

			case 6:
				
				// Return the remaining captures
				while (moveCount > 0) {

					int maxScore = scoreContainer.items[0];
					int index0 = 0;

					for (int i = 1; i < moveCount; ++i) {
						
						if (scoreContainer.items[i] > maxScore) {
							maxScore = scoreContainer.items[i];
							index0 = i;
						}
					}

					moveCount--;
					int	candidate = moveContainer.items[index0];

					moveContainer.replaceWithLast(index0, moveCount);		
					scoreContainer.replaceWithLast(index0, moveCount);

					// PV (hash) move is excluded
					if (candidate == hashMove) {
						continue;
					}
					stage = 6;
					return candidate;
				}
				
			case 7:
				
				quietContainer.count = 0;

				// The quiet list is built once; stage 8 then only picks from it.
				long groups = bd.sideOccupancy(bd.whiteToMove);
				
				for (int position ; groups != 0; ) {
					position = BitUtil.bitScan(groups);
					groups &= BitUtil.clearMask[position];
					bd.genPieceMoves(position, quietContainer);
				}

				pendingCount = quietContainer.count;
				stage = 8;

			case 8:

				while (pendingCount > 0) {
					
					// Moves already returned in earlier stages are dropped here.
					final int candidate = sorter.extractMax(pendingCount, quietContainer);
					pendingCount--;

					if (candidate == hashMove || candidate == killer1
										|| candidate == killer2
													|| candidate == counterMove) {
						continue;
					}

					return candidate;
				}
			
			// With stage left at 8, later calls keep returning -1 until reset.
			default:
				return -1;
		}
	}
	
	/**
	 * Call back routine that increases killers' usage count.
	 * Writes the move and resets its counter if found to be new.
	 * 
	 * @param move	the move that caused beta cutoff at this node
	 */
	@Override
	public final void recordKiller(final int move) {
		
		if ((move & 0x202000) != 0) {
			return;
		}
		
		final int killer1Candidate = killer1;

		if (killer1Candidate == 0) {
			killer1 = move;
			killer1Count = 1;
			return;
		}
		
		if (move == killer1Candidate) {
			killer1Count++;
			return;
		}
		
		// The local shadows the field, so writes go through this.killer2.
		final int killer2 = this.killer2;
		
		if (move == killer2) {
			
			// A slot-2 hit decays slot 1's count, never below 1, and swaps the slots once slot 2
			// counts more: counts 2 and 1 become 1 and 2, so the moves swap.
			killer2Count++;
			
			if (killer1Count > 1) {
				killer1Count--;
			}
			
			if (killer2Count > killer1Count) {
				final int oldKiller1Count = killer1Count;
				killer1 = killer2;
				this.killer2 = killer1Candidate;
				killer1Count = killer2Count;
				killer2Count = oldKiller1Count;
			}
			
		} else {
			
			// Apart from filling an empty slot 1, a new move always lands in slot 2, so slot 1
			// changes only through counts.
			this.killer2 = move;
			this.killer2Count = 1;
			
			if (killer1Count > 1) {
				this.killer1Count--;
			}
		}
	}
	
	@Override
	public final void reset() {
		// inCheck is sampled here for stage 1.
		stage = 0;
		hashMove = 0;
		counterMove = 0;
		inCheck = board.isInCheck();
	}
		
}
