/*
 * Works as a resumable state machine: stage and the counters persist between nextMove calls, and
 * the switch cases fall through, so one call can probe the hash, generate captures and return the
 * first good one. Capture candidates sit in moveBuffer with their exchange scores at the same
 * indices in captureList. Checking moves are generated into scratchList through the
 * transpositionTable helper and popped from the end. reset must be called before the first
 * nextMove of each position.
 */
package chess.engine;

import bits.BitUtil;
import com.google.android.gms.internal.ads.q2_2;
import elmelio.ui.games.TranspositionTable;
import notation.MoveEncoder;
import search.MoveList;
import search.MoveSource;

/**
 * Hands out move candidates one at a time for the search loop.
 *
 * <p>
 * The stored hash move comes first, then captures and promotions ordered by
 * their exchange score (losing ones are skipped), and last the checking moves
 * that do not lose material.
 * </p>
 */
public final class MoveGenerator implements MoveSource {
	/**
	 * The cases use these values in order and fall through, so their order is the generation
	 * order.
	 */
	private static final int hashMove = 0;
	private static final int generateCaptures = 1;
	private static final int captures = 2;
	private static final int generateChecks = 3;
	private static final int checks = 4;
	public int stage;
	public Board board;
	public TranspositionTable bookLookup;
	public MoveList scratchList;
	public q2_2 transpositionTable;
	public StaticExchangeEvaluator moveOrderer;
	public MoveList captureList;
	public MoveList moveBuffer;
	/**
	 * The hash move, remembered so later stages can skip it when it reappears.
	 */
	public int ttMove;
	public int moveCount;
	public int tailCount;

	// Returns the next move for the current stage, consuming entries from the
	// capture buffer and then the checking-move buffer; -1 once exhausted.
	@Override
	public int nextMove() {
		MoveList scratchList = this.scratchList;
		q2_2 transpositionTable = this.transpositionTable;
		StaticExchangeEvaluator moveOrderer = this.moveOrderer;
		MoveList captureList = this.captureList;
		MoveList moveBuffer = this.moveBuffer;
		Board board = this.board;
		switch (stage) {
		case hashMove:
			stage = generateCaptures;
			// The hash move is returned only when the board accepts it as pseudo-legal.
			TranspositionEntry entry = bookLookup.probe(board.hashKey);
			if (entry != null && entry.move != 0 && board.isPseudoLegal(entry.move))
				return ttMove = entry.move;
		case generateCaptures:
			// Both lists are cleared together so indices stay paired.
			moveBuffer.count = captureList.count = 0;
			long pieces = board.sideOccupancy(!board.whiteToMove);
			while (pieces != 0) {
				int square = BitUtil.lowestSquare(pieces);
				pieces &= BitUtil.clearBits[square];
				board.genCapturesOnto(square, moveBuffer);
			}
			// Pawns on the rank before promotion that can step forward.
			pieces = board.pieceBitboard(Pieces.Pawn, board.whiteToMove) & BitboardMasks.rankMasks[board.whiteToMove ? 6 : 1];
			while (pieces != 0) {
				int square = BitUtil.lowestSquare(pieces);
				pieces &= BitUtil.clearBits[square];
				// White pawns step +8 and black −8; a blocked step is skipped.
				int to = board.whiteToMove ? square + 8 : square - 8;
				if (board.pieceTypeAt(to) != Pieces.None)
					continue;
				moveBuffer.add(MoveEncoder.encode(square, to) | 524288);
			}
			// Scores cover only captures and pushes; en passant moves appended afterwards get a
			// score of 0 so the lists stay the same length.
			moveCount = moveBuffer.count;
			for (int i = 0; i < moveCount; ++i)
				captureList.add(moveOrderer.evaluate(board, moveBuffer.values[i]));
			board.genEnPassantMoves(moveBuffer);
			for (int i = captureList.count; i < moveBuffer.count; ++i)
				captureList.add(0);
			moveCount = moveBuffer.count;
		case captures:
			// Selection pass: the best score is taken each call, and a negative best ends the
			// stage, so losing captures are never returned.
			while (moveCount > 0) {
				int bestScore = captureList.values[0];
				int bestIndex = 0;
				for (int i = 1; i < moveCount; ++i)
					if (captureList.values[i] > bestScore) {
						bestScore = captureList.values[i];
						bestIndex = i;
					}
				if (bestScore < 0)
					break;
				int move = moveBuffer.values[bestIndex];
				// Swapping the last entry in keeps both lists compact and paired.
				moveBuffer.replaceWithLast(bestIndex, --moveCount);
				captureList.replaceWithLast(bestIndex, moveCount);
				// Recording the stage lets the next call resume in this loop.
				this.stage = captures;
				// The hash move still uses up its entry when skipped.
				if (move != ttMove)
					return move;
			}
		case generateChecks:
			scratchList.count = 0;
			// Check candidates are built from the position held in transpositionTable.c, not from
			// board.
			Board pos = (Board) transpositionTable.c;
			long occ = pos.sideOccupancy(true) | pos.sideOccupancy(false);
			int kingPos = pos.kingSquare(!pos.whiteToMove);
			// Knight checks target empty knight-move squares around the enemy king.
			long safeSquares = AttackTables.knightAttacks[kingPos] & ~occ;
			transpositionTable.j(scratchList, pos.pieceBitboard(Pieces.Knight, pos.whiteToMove), occ, safeSquares, kingPos, true);
			pos = (Board) transpositionTable.c;
			occ = pos.sideOccupancy(true);
			occ |= pos.sideOccupancy(false);
			kingPos = pos.kingSquare(!pos.whiteToMove);
			long diag = AttackTables.bishopAttacks[kingPos];
			long ortho = AttackTables.rookAttacks[kingPos] & ~occ;
			transpositionTable.j(scratchList, pos.pieceBitboard(Pieces.Bishop,
					pos.whiteToMove) | pos.pieceBitboard(Pieces.Queen, pos.whiteToMove), occ, diag & ~occ, kingPos,
					false);
			transpositionTable.j(scratchList, pos.pieceBitboard(Pieces.Rook,
					pos.whiteToMove) | pos.pieceBitboard(Pieces.Queen, pos.whiteToMove), occ, ortho, kingPos, false);
			tailCount = scratchList.count;
		case checks:
			// Moves pop from the end; each is returned only if the exchange score is non-negative.
			while (tailCount > 0) {
				--tailCount;
				this.stage = checks;
				int move = scratchList.values[tailCount];
				if (move != ttMove)
					if (moveOrderer.evaluate(board, move) >= 0)
						return move;
			}
		}
		// With every stage exhausted, further calls keep returning -1 until reset.
		return -1;
	}

	/**
	 * Killer moves are ignored by this generator.
	 */
	@Override
	public void recordKiller(int move) {
	}

	// Starts again from the hash move.
	@Override
	public void reset() {
		// Clearing ttMove stops a stale hash move from being skipped in the next position.
		stage = hashMove;
		ttMove = 0;
	}

}
