package chess.engine;

import bits.BitUtil;
import elmelio.ui.games.TranspositionTable;
import search.MoveList;
import search.MoveSource;
import notation.MoveEncoder;
import app.view.GameStatusHolder;

/**
 * Staged move source: the hash move, captures of enemy pieces that attack the
 * king square or are attacked from it, two killer moves, and finally king
 * moves and blocking moves against a single sliding checker, which are taken
 * best first from the scorer.
 *
 * <p>Killer moves use a small strength counter: a second killer that is
 * recorded more often than the first one swaps places with it.</p>
 */
public final class MovePicker implements MoveSource {

    // Stages of move generation:
    //   0 = hash move
    //   1 = capture generation
    //   2 = captures
    //   3 = killer1
    //   4 = killer2
    //   5 = king moves and blocks
    //   6 = extract moves from the list
    public int stage;
    /**
     * Filled in stage 5 and drained in stage 6. captureMoves is filled in stage 1 and drained in
     * stage 2.
     */
    public final MoveList quietMoves = new MoveList();
    public final MoveList captureMoves = new MoveList();
    public int hashMove;
    // Killer move tracking with strength counters.
    public int killer1 = 0;
    public int killer1Count = 0;
    public int killer2 = 0;
    public int killer2Count = 0;

    /**
     * Counts down through captureMoves, so captures are handed out from the end of the list back
     * to index 0.
     */
    public int moveIndex;
    /**
     * Number of quiet moves still left to extract in stage 6.
     */
    public int moveCount;

    public final Board board;
    public final TranspositionTable gameUi;
    public final GameStatusHolder scorer;

    public MovePicker(Board board, TranspositionTable gameUi, GameStatusHolder scorer) {
        this.board = board;
        this.gameUi = gameUi;
        this.scorer = scorer;
    }

    @Override
    public final int nextMove() {
        int move;


        // No case ends in break. A stage with nothing to return runs on into the next stage in the
        // same call. The stage is stored before each return, so the next call resumes there.
        switch (stage) {
            // =================================================================
            // 0 = hash move
            // =================================================================
            case 0:
                // The stage moves on before the probe, so a returned hash move is not offered
                // again on the next call.
                stage = 1;

                final TranspositionEntry entry = gameUi.probe(board.hashKey);
                // When no entry move qualifies, hashMove keeps the 0 that reset() gave it.
                if (entry != null && entry.move != 0 && board.isPseudoLegal(entry.move)) {
                    move = entry.move;
                    hashMove = move;
                    return move;
                }

            // =================================================================
            // 1 = capture generation
            // =================================================================
            case 1:
                // Refilled from empty on every pass through this stage.
                captureMoves.count = 0;

                final int kingSq = board.kingSquare(board.whiteToMove);
                // Find all enemy pieces that attack the king square
                // or are attacked from it.
                long attackers = board.sideOccupancy(!board.whiteToMove)
                        & (board.attackersOf[kingSq] | board.attacksFrom[kingSq]);

                // Loop over them and add all moves.
                while (attackers != 0) {
                    final int from = BitUtil.lowestBit(attackers);
                    attackers &= BitUtil.clearMasks[from];

                    board.genCapturesOnto(from, captureMoves);
                }

                // En passant captures are added whatever the attacker set above holds.
                board.genEnPassantMoves(captureMoves);

                // Case 2 walks this list from this index down to 0.
                moveIndex = captureMoves.count;

            // =================================================================
            // 2 = captures
            // =================================================================
            case 2:
                while (moveIndex > 0) {
                    moveIndex--;
                    move = captureMoves.moves[moveIndex];

                    if (move != hashMove) {
                        // Storing stage 2 makes the next call continue this loop from the current
                        // moveIndex.
                        stage = 2;
                        return move;
                    }
                }

            // =================================================================
            // 3 = killer1
            // =================================================================
            case 3:
                // If killer1 is not taken, control runs into case 4 in this same call. If it is
                // taken, the next call starts with killer2.
                if (killer1 != hashMove && board.isPseudoLegal(killer1)) {
                    stage = 4;
                    return killer1;
                }

            // =================================================================
            // 4 = killer2
            // =================================================================
            case 4:
                if (killer2 != hashMove && board.isPseudoLegal(killer2)) {
                    stage = 5;
                    return killer2;
                }

            // =================================================================
            // 5 = king moves and blocks
            // =================================================================
            // Last stage: the moves are generated once and then taken best
            // first by the scorer.
            case 5:
                quietMoves.count = 0;

                // KING WALKS
                final boolean whiteToMove = board.whiteToMove;
                final long[] attacksTo = board.attackersOf;

                final int ksq = board.kingSquare(whiteToMove);

                // You can only walk to free squares.
                final long occupancy = board.sideOccupancy(!board.whiteToMove);
                final long moves = board.attacksFrom[ksq];
                // Both colours are masked out, so the king never captures here. Enemy pieces on
                // squares attacked from the king square already got their captures in stage 1.
                long freeSquares = moves & ~(board.sideOccupancy(true) | board.sideOccupancy(false));

                while (freeSquares != 0) {
                    final int to = BitUtil.lowestBit(freeSquares);
                    freeSquares &= BitUtil.clearMasks[to];

                    // Cannot walk into attacked squares
                    if ((attacksTo[to] & occupancy) == 0) {
                        quietMoves.add(MoveEncoder.encode(ksq, to));
                    }
                }


                // Enemy pieces giving check.
                final long checks = attacksTo[ksq] & occupancy;

                // Only 1 piece can be giving check for this to matter.
                if (BitUtil.popCount(checks) == 1) {
                    // Blocking is only possible against a checker of
                    // piece type 3, 4 or 5.
                    final long prev = checks & (
                            board.pieceBitboard(3, !board.whiteToMove)
                                    | board.pieceBitboard(4, !board.whiteToMove)
                                    | board.pieceBitboard(5, !board.whiteToMove));

                    if (prev != 0) {
                        final int psq = BitUtil.lowestBit(prev);
                        // Every block and pawn push below lands on a square of this ray.
                        final long squaresAfter = AttackTables.raysAfter[psq][ksq];

                        // Own pieces of types 2 to 5 that reach a square
                        // of the ray can block there.
                        long oknights = board.pieceBitboard(2, whiteToMove)
                                | board.pieceBitboard(3, whiteToMove)
                                | board.pieceBitboard(4, whiteToMove);
                        long jumpers = board.pieceBitboard(5, whiteToMove) | oknights;

                        long sq2 = squaresAfter;
                        while (sq2 != 0) {
                            final int to = BitUtil.lowestBit(sq2);
                            sq2 &= BitUtil.clearMasks[to];

                            long coming = attacksTo[to] & jumpers;
                            while (coming != 0) {
                                final int from = BitUtil.lowestBit(coming);
                                coming &= BitUtil.clearMasks[from];

                                quietMoves.add(MoveEncoder.encode(from, to));
                            }
                        }

                        // PAWN MOVES
                        long pawns = board.pieceBitboard(1, whiteToMove);
                        while (pawns != 0) {
                            final int from = BitUtil.lowestBit(pawns);
                            pawns &= BitUtil.clearMasks[from];

                            final int to;
                            if (whiteToMove) {
                                // Single push
                                to = from + 8;
                                // continue also skips the double push, so a double push is only
                                // tried when the single-push square is empty.
                                if (board.pieceTypeAt(to) != 0) {
                                    continue;
                                }
                                if ((squaresAfter & BitUtil.squareMasks[to]) != 0) {
                                    // The to-square is 56 or more, so the push is added four
                                    // times, once with each of the four flag values.
                                    if (to >= 7 * 8) {
                                        quietMoves.add(MoveEncoder.encode(from, to) | 0x80000);
                                        quietMoves.add(MoveEncoder.encode(from, to) | 0x40000);
                                        quietMoves.add(MoveEncoder.encode(from, to) | 0x20000);
                                        quietMoves.add(MoveEncoder.encode(from, to) | 0x10000);
                                    } else {
                                        quietMoves.add(MoveEncoder.encode(from, to));
                                    }
                                }

                                // Double push
                                if (from <= 15) {
                                    final int dp = from + 16;
                                    if ((BitUtil.squareMasks[dp] & squaresAfter) != 0) {
                                        quietMoves.add(MoveEncoder.encode(from, dp) | 0x100000);
                                    }
                                }
                            } else {
                                // Single push
                                to = from - 8;
                                if (board.pieceTypeAt(to) != 0) {
                                    continue;
                                }
                                if ((squaresAfter & BitUtil.squareMasks[to]) != 0) {
                                    // The to-square is 7 or less, so the push is added four times,
                                    // once with each of the four flag values.
                                    if (to <= 7) {
                                        quietMoves.add(0x80000 | MoveEncoder.encode(from, to));
                                        quietMoves.add(0x40000 | MoveEncoder.encode(from, to));
                                        quietMoves.add(0x20000 | MoveEncoder.encode(from, to));
                                        quietMoves.add(MoveEncoder.encode(from, to) | 0x10000);
                                    } else {
                                        quietMoves.add(MoveEncoder.encode(from, to));
                                    }
                                }

                                // Double push
                                if (from >= 6 * 8) {
                                    final int dp = from - 16;
                                    if ((squaresAfter & BitUtil.squareMasks[dp]) != 0) {
                                        quietMoves.add(MoveEncoder.encode(from, dp) | 0x100000);
                                    }
                                }
                            }
                        }
                    }


                }

                moveCount = quietMoves.count;
                // Stage 6 is stored before extraction, so the generation above runs only once per
                // reset.
                stage = 6;

            case 6:
                while (moveCount > 0) {
                    // moveCount shrinks by one after each extraction, so the range given to
                    // extractMax gets smaller each time.
                    move = scorer.extractMax(moveCount, quietMoves);
                    moveCount--;

                    // Moves equal to the hash move or to either killer are skipped here, whether
                    // or not they were returned earlier.
                    if (move != hashMove && move != killer1 && move != killer2) {
                        return move;
                    }
                }

            // =================================================================
            // End
            // =================================================================
            default:
                break;
        }

        // -1 means no moves are left. With stage 6 and moveCount 0, every later call returns -1
        // until reset().
        return -1;
    }

    /**
     * Records a killer move.
     * <p>
     * Tracks move strength and keeps the highest two distinct killers.
     * </p>
     */
    @Override
    public final void recordKiller(final int move) {
        // Moves carrying these flag bits are never stored as killers.
        if ((move & 0x202000) != 0) {
            return;
        }

        // A killer1 of 0 marks an empty slot, which the first recorded move fills.
        if (killer1 == 0) {
            // First killer
            killer1 = move;
            killer1Count = 1;
        } else if (move == killer1) {
            // Same as first killer - increase strength
            killer1Count++;
        } else if (move == killer2) {
            // Same as second killer - increase strength
            killer2Count++;
            // Decay never takes killer1Count below 1.
            if (killer1Count > 1) {
                killer1Count--;
            }
            // For example, counts 3 and 1: recording killer2 gives 2 and 2, so no swap. Recording
            // it again gives killer2 3 and killer1 1, so they swap.
            if (killer2Count > killer1Count) {
                // Strong enough to replace first killer
                final int temp = killer1;
                killer1 = move;
                killer2 = temp;
                final int tempCount = killer1Count;
                killer1Count = killer2Count;
                killer2Count = tempCount;
            }
        } else {
            // New killer
            killer2 = move;
            // The previous killer2 and its count are overwritten.
            killer2Count = 1;

            // Decay first killer strength slightly
            if (killer1Count > 1) {
                killer1Count--;
            }
        }
    }

    /**
     * Resets generation to the first stage and forgets the hash move.
     */
    @Override
    public final void reset() {
        // The killers and their counts are kept across resets.
        stage = 0;
        hashMove = 0;
    }
}
