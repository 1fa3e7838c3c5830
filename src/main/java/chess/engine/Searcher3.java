/*
 * Principal-variation alpha-beta with depth counted in sixteenths of a ply. Each interior node
 * checks the clock, returns 0 on repetition or insufficient material, and consults the
 * transposition, endgame and material tables. It then tries a null move and internal deepening,
 * and walks its ply's move source with extensions and futility pruning before storing the result.
 * Depth at or below zero hands off to nullWindowSearch or leafSearch, while inCheckFlags and
 * reductions are per-ply arrays shared along the current line.
 */
package chess.engine;

import bits.BitUtil;
import com.google.android.gms.internal.ads.z1_2;
import helpers.TranspositionTable;
import app.bitpattern.PatternMatcher;
import notation.MoveEncoder;
import patterns.CompiledPattern;
import pattern.PatternEntry;
import scoring.MoveGain;
import search.MoveSource;
import search.SearchFlags;
import app.view.GameStatusHolder;
import timing.SearchAbortedException;
import timing.SearchClock;

import java.util.ArrayList;
import java.util.Arrays;

public final class Searcher3 {

	public elmelio.ui.games.TranspositionTable transpositionTable;

	public GameStatusHolder history;
	public TranspositionTable moveHelper;
	public NullWindowSearch nullWindowSearch;
	public Searcher2 leafSearch;
	public int nodeCount;
	
	public Board board;
	
	// Extension given to the move searched at each ply:
	public int[] reductions;
	public CompiledPattern endgameTables;
	public boolean[] inCheckFlags;
	public z1_2 patterns;
	public MoveSource[] moveLists, pvMoveLists;
	public PvTable pvTable;
	public SearchClock timeControl;
	
	public final int getNodeCount() {
		return nodeCount + nullWindowSearch.nodes + leafSearch.nodeCount;
	}
	
	
	/**
	 * Clears the history table and the node counters of this searcher and of nullWindowSearch
	 * before a new search.
	 */
	public final void reset() {
		Arrays.fill((int[])history.target, 0);
		nullWindowSearch.nodes = 0;
		nodeCount = 0;

		Evaluator listener = board.listener;
		if (listener != null) {
			listener.initScores();
		}
	}

	public final int alphaBeta(int alpha, int beta, final int depth, final int ply, final SearchFlags searchFlags) 
			throws SearchAbortedException {

		final boolean[] inCheckFlagsTmp = inCheckFlags;
		final TranspositionTable moveHelperTmp = moveHelper;
		final int[] reductionsTmp = reductions;
		final PvTable pvTableTmp = pvTable;
		final Board board = this.board;
		
		// Ply 64 is the deepest allowed; beyond it, the search is abandoned through
		// SearchAbortedException just as on a timeout.
		if (ply >= 64) {
			throw new SearchAbortedException();
		}

		if (depth <= 0) {
             // When the nodes one and three plies up recorded check, the leaf goes to
             // leafSearch.negamax instead of nullWindowSearch.
             if (ply >= 3 && inCheckFlagsTmp[ply - 1] && inCheckFlagsTmp[ply - 3]) {
                return leafSearch.negamax(alpha, beta, 0, ply);
             }
             return this.nullWindowSearch.search(alpha, beta, 0, ply);
		} else {

			final SearchClock tm = timeControl;
			if (--tm.countdown <= 0) {
	            long now = System.currentTimeMillis();
	            long lastCheck = tm.nextCheck;
	            if (now > lastCheck) {
	                // Aborts once the search has run for the clock's limit.
	                if ((int)(now - tm.startTime) >= tm.currentLimit) {
	                    throw new SearchAbortedException();
	                }
	                // Rescales the node interval so the next reading comes about 100 ms later; for
	                // example, 1000 nodes that took 50 ms give 2000, and now > lastCheck keeps the
	                // divisor positive.
	                tm.countdown = tm.checkInterval = (int)(tm.checkInterval * (100.0 / (now - lastCheck)));
	                tm.nextCheck = now;
	            }
	        }
			
			this.nodeCount++;

			boolean repeated = board.isRepeated(1);
			final ArrayList undoStack = board.undoStack;
			if (!repeated && !board.isInsufficientMaterial()) {

				// This is cleared by an upper-bound hash entry of any depth, which disables the
				// null move below.
				boolean laxHashEntryCriterionSatisfied = true;

				// The flags field codes:
				// Depth:      0x3FFF
				// EXACT:      0xC000
				// LOWERBOUND: 0x8000
				// UPPERBOUND: 0x4000

				// Lookup the hash entry of this position:
				TranspositionEntry entry = transpositionTable.probe(board.hashKey);

				if (entry != null) {
					
					// If the depth is big enough take this score and quit:
					if ((entry.flags & 0x3FFF) >= (depth)) {
						// An exact hit empties the line at this ply, since no moves are searched
						// here.
						if ((entry.flags & 0xC000) == 0xC000) {
							pvTableTmp.clearPvAt(ply);
							return entry.score;
						}
						if ((entry.flags & 0xC000) == 0x8000
								&& entry.score >= beta) {
							return entry.score;
						}
						if ((entry.flags & 0xC000) == 0x4000
								&& entry.score <= alpha) { 
							return entry.score;
						}
					}

					if ((entry.flags & 0xC000) == 0x4000) {
						laxHashEntryCriterionSatisfied = false;
					}

				}

				// Lookup endgame tables:
				if (endgameTables != null) {
					// Counts all set bits of both sides' occupancy; only totals of 3 and 4 have
					// tables, which are indexed by each side's piece-type mask.
					int minorMajorCount = BitUtil.bitCount(board.sideOccupancy(true) | board.sideOccupancy(false));
	
					PatternEntry patternEntry;
					if (minorMajorCount == 3) {
						patternEntry = ((PatternEntry[][]) endgameTables.threePieceTable.cells)[
								board.pieceTypeMask(true)][board.pieceTypeMask(false)];
					} else if (minorMajorCount == 4) {
						patternEntry = ((PatternEntry[][]) endgameTables.fourPieceTable.cells)[
								board.pieceTypeMask(true)][board.pieceTypeMask(false)];
					} else {
						patternEntry = null;
					}
					
					if (patternEntry != null) {
	
						endgameTables.score = patternEntry.score(board);
						// Table scores map near the score limits and move toward zero with ply, e.g.
						// 120 gives 32768 - 14 - ply and -120 gives 14 - 32768 + ply.
						if (endgameTables.score == 0) {
							return 0;
						} else if (endgameTables.score > 0) {
							return 32768 - (127 - endgameTables.score) * 2 - ply;
						} else {
							return (endgameTables.score + 127) * 2 - 32768 + ply;
						}
					}
				}

				// Lookup material balance table:
				PatternMatcher materialTable = ((PatternMatcher[][]) patterns.b)[board.pieceTypeMask(true)][board.pieceTypeMask(false)];
				if (materialTable != null) {
	
					// 1: draw, 2: score is at least zero, 3: score is at most zero
					int matchResult = materialTable.match(board);
					if (matchResult == 1) {
						return 0;
					} else if (matchResult == 2) {
						// With result 2, a window wholly at or below zero fails high with 0;
						// otherwise alpha rises to 0, so alpha -50 and beta 100 become 0 and 100.
						// Result 3 mirrors this for beta.
						if (beta <= 0) {
							return 0;
						} else if (alpha < 0) {
							alpha = 0;
						}
					} else if (matchResult == 3) {
						if (alpha >= 0) {
							return 0;
						} else if (beta > 0) {
							beta = 0;
						}
					}
				}

				// Check whether or not the side to move is in check:
				final boolean inCheck = inCheckFlagsTmp[ply] = board.isInCheck();

				// Reduction variable:
				final int rdepth = depth - 48;

				// Null move heuristics: Try a null move and search with low beta bound:
				if (laxHashEntryCriterionSatisfied
						&& ((Board.UndoInfo) undoStack.get(board.undoCount - 1)).move != 0
						&& !inCheck
						&& BitUtil.bitCount(board.majorMinorPieces()) > 1) {
					// Reached only with no upper-bound hash entry, a real previous move (so two
					// null moves never follow each other), the side not in check, and more than
					// one bit in majorMinorPieces. The undo stack grows when full.
					if (undoStack.size() <= board.undoCount) {
						undoStack.add(new Board.UndoInfo());
					}
					// Records move 0 with the old en passant, castling and keys, then swaps the en
					// passant key for square 0's, XORs in a fixed constant and passes the turn;
					// the finally below takes it back.
					final int enPassantSquare = board.enPassantSquare;
					((Board.UndoInfo)undoStack.get(board.undoCount)).enPassant = enPassantSquare;
					((Board.UndoInfo)undoStack.get(board.undoCount)).castling = board.castlingRights;
					((Board.UndoInfo)undoStack.get(board.undoCount)).move = 0;
					((Board.UndoInfo)undoStack.get(board.undoCount)).hashKey = board.hashKey;
					((Board.UndoInfo)undoStack.get(board.undoCount)).pawnKey = 
							board.pawnKey;
					board.enPassantSquare = 0;
					if (enPassantSquare != 0) {
						board.hashKey ^= ZobristKeys.enPassantKeys[0] ^ ZobristKeys.enPassantKeys[enPassantSquare];
					}
					board.hashKey ^= 0xaa55aa55aa55aa55L;
					board.undoCount++;
					board.whiteToMove ^= true;
					// Set to zero so the child's extension cap sees no extension from this ply.
					reductionsTmp[ply] = 0;
					
					// Search with reduced depth:
					int value;
					try {
						
						// rdepth is three plies below depth, and at or below zero the reply goes
						// straight to leafSearch; the window (-beta, -beta + 1) only asks whether
						// beta is reached.
						if (rdepth <= 0) {
							value = -leafSearch.negamax(-beta, -beta + 1, 0, ply + 1);
						} else {
							value = -alphaBeta(-beta, -beta + 1, rdepth, ply + 1, SearchFlags.NULL_MOVE);
						}
					} finally {
						board.undoMove();
					}
					
					// Passing while still reaching beta counts as a cutoff, which is stored with
					// move 0.
					if (value >= beta) {
					    transpositionTable.store(0, board.hashKey,
					            depth, value, alpha, beta);
					    return value;
	                }
				}
				
				// Internal iterative deepening:
				if (entry == null &&
						(searchFlags == SearchFlags.SCOUT ||
							searchFlags == SearchFlags.PV) &&
						alpha + 1 != beta && depth >= 48) {
					// Runs two plies shallower only for its side effects, such as table stores,
					// and drops the return value; it needs no hash entry, SCOUT or PV flags, a
					// window wider than one, and at least three plies.
					alphaBeta(alpha, beta, depth - 32, ply, searchFlags);
				}
				
				// Generate the moves to search:
				MoveSource moves = inCheck ? 
						pvMoveLists[ply] : moveLists[ply];
				// In check the moves come from pvMoveLists[ply], otherwise from moveLists[ply];
				// the first child is searched with searchFlags.childFlags and every later one with
				// SCOUT.
				moves.reset();
				SearchFlags expansionCode = searchFlags.childFlags;
				int bestValue = -32768;
				int bestMove = 0;
				int move;

				while (true) {
					move = moves.nextMove();
					
					if (move == -1) {
						// On exhaustion, move takes bestMove, which stays 0 when nothing was
						// searched; after a cutoff, move keeps the cutoff move.
						move = bestMove;
						break;
					}
					
					if ((move & 0xC000) != 0 &&
							!board.isCastlingLegal(move))  {
						continue;
					}
					
					int newDepth = depth - 16;
					
					int cheapExtension = 0;
					
					// Recapture extension:
					if ((move & 0x2000) != 0) {
						int prevMove = ((Board.UndoInfo) undoStack.get(board.undoCount - 1)).move;
						// Both this move and the previous one must carry 0x2000 and land on the
						// same square; the extension grows with the traded piece, so a rook
						// retaking a rook gains 10 sixteenths.
						if ((prevMove & 0x2000) != 0 &&
								MoveEncoder.toSquare(move) == MoveEncoder.toSquare(prevMove)) {
							int currPieceType = board.pieceTypeAt(MoveEncoder.toSquare(move));
	
							int capturedType = ((Board.UndoInfo) undoStack.get(board.undoCount - 1)).captured;
							
							// Piece types: 1 pawn, 2 knight, 3 bishop, 4 rook, 5 queen
							switch (capturedType) {
							case 1: 
								if (currPieceType == 1) {
									cheapExtension = 6;
								}
								break;
							case 2:
							case 3: 
								if (currPieceType == 2 ||
									currPieceType == 3) {
									cheapExtension = 8;
								}
								break;
							case 4: 
								if (currPieceType == 4) {
									cheapExtension = 10;
								}
								break;
							case 5: 
								if (currPieceType == 5) {
									cheapExtension = 12;
								}
								break;
							}
						}
					}
	
					// Pawn push to 7th rank extension:
					if (board.pieceTypeAt(move & 0x3f) == 1) {
						// The from square holds a pawn moving to the rank before promotion for its
						// side, 48-55 for white and 8-15 for black.
						int toSquare = MoveEncoder.toSquare(move);
						if ((board.whiteToMove && toSquare >= 48 && toSquare <= 55) ||
							(!board.whiteToMove && toSquare >= 8 && toSquare <= 15)) {
							// Only if the pawn is not lost in the exchange:
							if (moveHelperTmp.seeEvaluator.evaluate(board, move) >= 0) {
								cheapExtension += 16;
							}
						}
					}
					
					// Futility pruning:
					if (!inCheck && bestMove != 0) {
						// Delta pruning:
						if (newDepth + cheapExtension <= 0 &&
								MoveGain.estimate(board, move) +
								board.listener.pieceValues[1] * 2 <
									alpha &&
								!board.givesCheck(move)) {
							continue;
						}
	
						// Within one ply of the horizon the margin is pieceValues[3] instead of
						// two pawns; both tests spare checking moves and need a best move already
						// found.
						if (newDepth + cheapExtension <= 16 &&
								newDepth + cheapExtension > 0 &&
								MoveGain.estimate(board, move) +
								board.listener.pieceValues[3] < alpha &&
								!board.givesCheck(move)) {
							continue;
						}
					}
	
					board.makeMove(move);
					
					// Skip moves that leave the own king in check:
					if (board.isOpponentInCheck()) {
						board.undoMove();
						continue;
					}
						
					// Check extension: 
					if (board.isInCheck()) {
						cheapExtension += 16;
					}
					
					// Limit the extensions of this and the previous ply together:
					if (ply > 0 && 
							cheapExtension + reductionsTmp[ply - 1] > 32) {
						// For example, a previous ply extended by 20 plus 16 here gives 36 > 32,
						// so this move keeps 12.
						cheapExtension = 32 - reductionsTmp[ply - 1];
					}
					
					newDepth += cheapExtension;
					
					reductionsTmp[ply] = cheapExtension;
					
					int value;
					try {
						// Perform a full-window search for the first move
						// and a null-window search for every successive move:
						if (bestMove == 0) {
							value = -alphaBeta(-beta, -Math.max(alpha, bestValue), newDepth, ply + 1, 
											expansionCode);
						} else {
							value = -alphaBeta(-(Math.max(alpha, bestValue) + 1),
											-Math.max(alpha, bestValue), newDepth, ply + 1, 
											expansionCode);
							// A null-window score strictly between the bound and beta is
							// re-searched with the full window and PV flags.
							if (value > Math.max(alpha, bestValue) && value < beta) {
								value = -alphaBeta(-beta, -Math.max(alpha, bestValue), newDepth, ply + 1, 
										SearchFlags.PV);
							}
						}
						expansionCode = SearchFlags.SCOUT;
					} finally {
						board.undoMove();
					}
					
					// Propagate the new value to the current node:
					if (value > bestValue) {
						bestValue = value;
						
						if (value >= beta) {
							moves.recordKiller(move);
							break;
						}
						
						// Only moves above alpha become this ply's line, while bestMove follows
						// any improvement.
						if (value > alpha) {
							pvTableTmp.setPvMove(ply, move);
						}
						bestMove = move;
					}
				}
				
				if (move != 0) { // Is the list non-empty?
					// Credit quiet moves that raised alpha in the history table:
					if (bestValue > alpha) {
						// Moves with neither bit of 0x202000 set get (depth / 16) squared at their
						// low 12 bits; for example, depth 64 adds 16.
						if ((move & 0x202000) == 0) {
							int[] table = (int[]) history.target;
							table[move & 0xFFF] += (depth / 16) * (depth / 16);
						}
					}
				} else {
					// Mate if in check, else stalemate:
					bestValue = inCheck ? 
							ply - 32768 : 
							0;
					
					// ply - 32768 puts mates nearer the root further from zero, such as -32763 at
					// ply 5; the line is emptied when this score lies inside the window.
					if (alpha < bestValue && 
							bestValue < beta) {
						pvTableTmp.clearPvAt(ply);
					}
				}
					
				// Stored with the cutoff or best move, together with the depth and the window that
				// decide the bound flags.
				this.transpositionTable.store(move, board.hashKey, depth,
						bestValue, alpha, beta);

				return bestValue;
			} else {
				 
				if (alpha < 0 && beta > 0) {
		            pvTableTmp.clearPvAt(ply);
		         }
				
				// Immediate draw
				return 0 ;
			}
		}
	}
	
	public final int search(int alpha, int beta, int depth, SearchFlags searchFlags) throws SearchAbortedException {
		// Depth in plies becomes sixteenths, so 5 becomes 80, and the root is ply 1.
		return alphaBeta(alpha, beta, depth * 16, 1, searchFlags);
	}
	
}
