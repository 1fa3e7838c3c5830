/*
 * Keeps a running white-minus-black material and piece-square total, which addPieceScore,
 * removePieceScore and updatePieceSquare adjust per move and initScores rebuilds from the board.
 * evaluateWindow adds pawn-shape, pawn-mask, mobility and material-balance terms on top of that
 * total, so initScores must have run first. Two hash-indexed caches are used: one keyed by pawnKey
 * for pawn terms and masks, one keyed by hashKey for finished scores. The largest gap between full
 * and incremental score is kept in aspirationWindow and used as a margin for early cutoffs.
 */
package chess.engine;

import bits.BitUtil;
import search.HashCache;

// Static evaluator for the chess core. Material and piece-square scores are kept incrementally while moves are made.
public final class Evaluator {
	/**
	 * Each table is indexed by square 0-63 from white's side; black pieces read the vertically
	 * mirrored entry via square ^ 0x38.
	 */
	public static final int[] pawnSquares = { 0, 0, 0, 0, 0, 0, 0, 0, 6, 6, 6, -9, -9, 9, 13, 13, 6, 6, 6, 0, 0, 6,
			9, 9, 0, 0, 13, 19, 19, 13, 0, 0, 0, 0, 16, 22, 22, 16, 0, 0, 0, 0, 19, 25, 25, 19, 0, 0, 16, 19, 22, 28,
			28, 22, 19, 16, 0, 0, 0, 0, 0, 0, 0, 0 };

	public static final int[] knightSquares = { -16, -16, -16, -16, -16, -16, -16, -16, -16, -3, 6, 6, 6, 6, -3,
			-16, -16, 6, 13, 13, 13, 13, 6, -16, -16, 13, 19, 19, 19, 19, 13, -16, -13, 13, 19, 25, 25, 19, 13, -13,
			-13, 19, 25, 25, 25, 25, 19, -13, -13, 9, 16, 16, 16, 16, 9, -13, -13, -13, -13, -13, -13, -13, -13, -13 };

	public static final int[] bishopSquares = { 6, 6, 6, 6, 6, 6, 6, 6, 6, 25, 6, 6, 6, 6, 25, 6, 6, 16, 16, 16, 16,
			16, 16, 6, 16, 25, 28, 34, 34, 28, 25, 16, 16, 25, 28, 34, 34, 28, 25, 16, 16, 25, 28, 28, 28, 28, 25, 16,
			16, 25, 25, 25, 25, 25, 25, 16, 16, 16, 16, 16, 16, 16, 16, 16 };

	public static final int[] rookSquares = { 0, 9, 13, 22, 22, 13, 9, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 13, 13, 13, 13, 13, 13, 13, 13, 20, 20, 20, 20, 20,
			20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20 };

	/**
	 * Only one of the two king tables is active at a time: initScores writes its choice into the
	 * king slot of pieceTables.
	 */
	public static final int[] kingEndgameSquares = { 0, 22, 9, -9, -9, 9, 28, 16, -9, -9, -9, -9, -9, -9, -9, -9,
			-22, -22, -22, -22, -22, -22, -22, -22, -22, -22, -22, -22, -22, -22, -22, -22, -22, -22, -22, -22, -22,
			-22, -22, -22, -28, -28, -28, -28, -28, -28, -28, -28, -34, -34, -34, -34, -34, -34, -34, -34, -41, -41,
			-41, -41, -41, -41, -41, -41 };

	public static final int[] kingMiddlegameSquares = { -10, -10, -10, -10, -10, -10, -10, -10, -10, 0, 0, 0, 0, 0, 0,
			-10, -10, 0, 10, 10, 10, 10, 0, -10, -10, 0, 10, 25, 25, 10, 0, -10, -10, 0, 10, 25, 25, 10, 0, -10, -10, 0,
			10, 10, 10, 10, 0, -10, -10, 0, 0, 0, 0, 0, 0, -10, -10, -10, -10, -10, -10, -10, -10, -10 };

	public static final int[] queenSquares = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 3, 3, 6, 6, 3, 3, 0, 0, -10, 6, 6, 6, 6, 3,
			0, -10, 3, 6, 9, 9, 6, 3, 0, 0, 3, 6, 9, 9, 6, 3, 0, 0, 3, 6, 6, 6, 6, 3, 0, 0, 3, 3, 3, 3, 3, 3, 0, 0, 0,
			0, 0, 0, 0, 0, 0 };

	public final Board board;
	/**
	 * Sum of pieceValues over white's pieces; kept current by add/removePieceScore and reset by
	 * initScores.
	 */
	public int whiteMaterial;
	public int blackMaterial;
	/**
	 * White's table sum minus black's mirrored table sum, so a positive value favours white.
	 */
	public int pieceSquareScore;
	/**
	 * Set only by initScores to OPENING, MIDDLEGAME or ENDGAME; it decides which king table is
	 * installed.
	 */
	public GamePhase pawnStructure;
	/**
	 * White pawns with no black pawn in their frontSpanNeighbours mask, rebuilt or restored from
	 * evalCache on each full evaluation; blackAttackMask is the mirror for black.
	 */
	public long whiteAttackMask;
	public long blackAttackMask;
	public final FileMasks scratchMasks = new FileMasks();
	/**
	 * Indexed by piece type; the two zero entries add nothing to material.
	 */
	public final int[] pieceValues = new int[] { 0, 100, 325, 325, 500, 975, 0 };
	/**
	 * Finished scores indexed by the low 15 bits of hashKey; a colliding position overwrites the
	 * slot, and a hit needs the full 64-bit key to match.
	 */
	public final HashCache searchCache = new HashCache();
	/**
	 * Pawn-only cache keyed by pawnKey; each entry holds the pawn score plus the two pawn masks in
	 * its key and stamp fields.
	 */
	public final SearchState evalCache = new SearchState();
	/**
	 * Starts at 150 and only grows, to the largest difference between full and incremental score
	 * seen so far.
	 */
	public int aspirationWindow = 150;
	public final int[][] pieceTables = { null, pawnSquares, knightSquares, bishopSquares, rookSquares, queenSquares,
			null };
	/**
	 * Indexed by file (square & 7); symmetric from edge to centre.
	 */
	public final int[] edgeFilePenalties = { -7, -8, -9, -10, -10, -9, -8, -7 };

	public Evaluator(Board board) {
		this.board = board;
	}

	// Applies a piece onto a square and updates the cached material aggregates.
	// Black squares are mirrored vertically (square ^ 0x38) before the table lookup.
	public final void addPieceScore(int square, int pieceType, boolean white) {
		// Empty-square types leave the totals untouched, so a capture target can be passed without
		// checking it first.
		if (pieceType == Pieces.None)
			return;
		int[][] pieceTables = this.pieceTables;
		int[] pieceValues = this.pieceValues;
		if (white) {
			whiteMaterial += pieceValues[pieceType];
			pieceSquareScore += pieceTables[pieceType][square];
		} else {
			blackMaterial += pieceValues[pieceType];
			// Example: a black piece on square 52 reads the white entry for square 12, since 52 ^
			// 56 = 12.
			pieceSquareScore -= pieceTables[pieceType][square ^ 0x38];
		}
	}

	// Removes a piece from the incremental score.
	public final void removePieceScore(int square, int pieceType, boolean white) {
		if (pieceType == Pieces.None)
			return;
		int[][] pieceTables = this.pieceTables;
		int[] pieceValues = this.pieceValues;
		if (white) {
			whiteMaterial -= pieceValues[pieceType];
			pieceSquareScore -= pieceTables[pieceType][square];
		} else {
			blackMaterial -= pieceValues[pieceType];
			// A black piece whose type has no table stops here with a RuntimeException instead of
			// reaching the lookup below.
			if (pieceTables[pieceType] == null)
				throw new RuntimeException("Implementation bug");
			pieceSquareScore += pieceTables[pieceType][square ^ 0x38];
		}
	}

	// Classifies one side's remaining pieces as middlegame or endgame material.
	public final GamePhase getPawnStructure(boolean white) {
		Board board = this.board;
		int minors = BitUtil.bitCount(board.pieceBitboard(Pieces.Knight, white)
				| board.pieceBitboard(Pieces.Bishop, white));
		int rooks = BitUtil.bitCount(board.pieceBitboard(Pieces.Rook, white));
		int weight = rooks + BitUtil.bitCount(board.pieceBitboard(Pieces.Queen, white)) * 2;
		// MIDDLEGAME needs two or more knights/bishops and rooks + 2 × queens ≥ 2; e.g. queen plus
		// two knights gives MIDDLEGAME, two rooks plus one bishop gives ENDGAME.
		if (minors >= 2 && weight >= 2)
			return GamePhase.MIDDLEGAME;
		else
			return GamePhase.ENDGAME;
	}

	// Returns a static evaluation from the side-to-move perspective.
	public final int evaluate(int alpha, int beta) {
		// evaluateWindow scores for white, so for black the window is flipped and negated and the
		// result negated back; alpha -50, beta 30 becomes (-30, 50).
		if (board.whiteToMove)
			return evaluateWindow(alpha, beta);
		return -evaluateWindow(-beta, -alpha);
	}

	// Full evaluation from white's perspective. Returns early when the
	// incremental score is outside the window by more than the largest
	// correction seen so far.
	public final int evaluateWindow(int alpha, int beta) {
		Board board = this.board;
		long hashKey = board.hashKey;
		long[] attacksFrom = board.attacksFrom;
		// Low 15 bits of a key pick one of 32768 slot positions in both caches.
		long indexMask = 32767;
		HashCache searchCache = this.searchCache;
		HashCache.Slot slot = searchCache.slots[(int) (hashKey & indexMask)];
		// A cached score is returned as is, whatever the current window.
		if (slot != null && slot.hash == hashKey)
			return slot.score;
		int staticScore = whiteMaterial - blackMaterial + pieceSquareScore;
		// Example: static 200, margin 150, alpha 400 gives 350 < 400, so 350 is returned at once
		// and not cached.
		if (staticScore + aspirationWindow < alpha)
			return staticScore + aspirationWindow;
		if (staticScore - aspirationWindow > beta)
			return staticScore - aspirationWindow;

		// Baseline structural evaluation starts before pawn-shape terms are layered
		// on.
		int score = whiteMaterial - blackMaterial + pieceSquareScore;
		long boardPawnKey = board.pawnKey;
		SearchState evalCache = this.evalCache;
		slot = evalCache.slots[(int) (boardPawnKey & indexMask)];
		// On a hit the masks come back from the entry's key and stamp fields, skipping both pawn
		// loops.
		if (slot != null && slot.hash == boardPawnKey) {
			whiteAttackMask = ((SearchState.Entry) slot).key;
			blackAttackMask = ((SearchState.Entry) slot).stamp;
			score += slot.score;
		} else {
			int evalScore = 0;
			long pawns = board.pieceBitboard(Pieces.Pawn, true);
			long opponentPawns = board.pieceBitboard(Pieces.Pawn, false);
			blackAttackMask = whiteAttackMask = 0;
			for (long safePawns = pawns; safePawns != 0;) {
				int square = BitUtil.lowestSquare(safePawns);
				// Clearing the lowest bit makes each loop visit every pawn exactly once.
				safePawns &= BitUtil.clearBits[square];
				// A pawn with no friendly pawn in adjacentFileSquaresSide takes its file penalty
				// (square 11, file 3, gives -10); otherwise one with none in
				// adjacentFileSquaresBack loses 10.
				if ((pawns & BitboardMasks.adjacentFileSquaresSide[square]) == 0)
					evalScore += edgeFilePenalties[square & 7];
				else if ((pawns & BitboardMasks.adjacentFileSquaresBack[square]) == 0)
					evalScore -= 10;
				// Another own pawn in squaresBelow costs 7.
				if ((pawns & BitboardMasks.squaresBelow[square]) != 0)
					evalScore -= 7;
				if ((opponentPawns & BitboardMasks.frontSpanNeighbours[square]) == 0)
					whiteAttackMask |= BitUtil.singleBits[square];
			}
			// Black pawns use the mirrored masks with every sign reversed.
			for (long safePawns = opponentPawns; safePawns != 0;) {
				int square = BitUtil.lowestSquare(safePawns);
				safePawns &= BitUtil.clearBits[square];
				if ((opponentPawns & BitboardMasks.adjacentFileSquaresSide[square]) == 0)
					evalScore -= edgeFilePenalties[square & 7];
				else if ((opponentPawns & BitboardMasks.adjacentFileSquaresAhead[square]) == 0)
					evalScore += 10;
				if ((opponentPawns & BitboardMasks.squaresAbove[square]) != 0)
					evalScore += 7;
				if ((pawns & BitboardMasks.rearSpanNeighbours[square]) == 0)
					blackAttackMask |= BitUtil.singleBits[square];
			}
			// Entries are allocated lazily and overwritten on collision; the masks are stored
			// alongside the score so a later hit can restore them.
			boardPawnKey = board.pawnKey;
			long stamp = whiteAttackMask;
			long boardStamp = blackAttackMask;
			int code = (int) (boardPawnKey & indexMask);
			HashCache.Slot[] slots = evalCache.slots;
			if (slots[code] == null) {
				slots[code] = new SearchState.Entry();
			}
			slots[code].hash = boardPawnKey;
			slots[code].score = evalScore;
			((SearchState.Entry) slots[code]).key = stamp;
			((SearchState.Entry) slots[code]).stamp = boardStamp;
			score += evalScore;
		}
		// Each side's masked pawns are scaled by the opponent's factor: white uses black's (false)
		// and black uses white's (true).
		int developmentPenalty = getDevelopmentPenalty(false);
		int penalty = getDevelopmentPenalty(true);
		for (long safePawns = whiteAttackMask; safePawns != 0;) {
			int square = BitUtil.lowestSquare(safePawns);
			safePawns &= BitUtil.clearBits[square];
			// Example: a white masked pawn on square 52 (rank 6) against a black side holding one
			// rook (factor 10) adds 5 × 10 = 50.
			score += (square / 8 - 1) * developmentPenalty;
		}
		for (long safePawns = blackAttackMask; safePawns != 0;) {
			int square = BitUtil.lowestSquare(safePawns);
			safePawns &= BitUtil.clearBits[square];
			// Example: a black masked pawn on square 11 (rank 1) adds (6 − 1) × white's factor to
			// black.
			score -= (6 - square / 8) * penalty;
		}
		// This block runs only when board.majorMinorPieces() is zero.
		if (board.majorMinorPieces() == 0) {
			long pawns = board.pieceBitboard(Pieces.Pawn, true);
			long opponentPawns = board.pieceBitboard(Pieces.Pawn, false);
			long[] farLeft = FileMasks.farLeftMasks;
			long[] inclusiveRight = FileMasks.inclusiveRightMasks;
			long[] farRight = FileMasks.farRightMasks;
			long[] inclusiveLeft = FileMasks.inclusiveLeftMasks;
			FileMasks masks = this.scratchMasks;
			// The shared scratch masks are zeroed here because they keep values from the previous
			// evaluation.
			masks.mask = masks.otherMask = 0;
			long possibleFiles;
			// On each wing only the outermost file holding a side's pawns is examined.
			for (int file = 0; file < 4; ++file) {
				if ((possibleFiles = pawns & BitboardMasks.fileMasks[file]) == 0)
					continue;
				// The first file holding this side's pawns ends the scan: an enemy pawn in
				// inclusiveLeft marks nothing, otherwise the file's pawns are marked only when
				// both sides have pawns in farRight.
				if ((opponentPawns & inclusiveLeft[file]) != 0)
					break;
				if ((pawns & farRight[file]) != 0 && (opponentPawns & farRight[file]) != 0)
					masks.mask |= possibleFiles;
				break;
			}
			// Same queenside scan for black, marking otherMask.
			for (int file = 0; file < 4; ++file) {
				if ((possibleFiles = opponentPawns & BitboardMasks.fileMasks[file]) == 0)
					continue;
				if ((pawns & inclusiveLeft[file]) != 0)
					break;
				if ((pawns & farRight[file]) != 0 && (opponentPawns & farRight[file]) != 0)
					masks.otherMask |= possibleFiles;
				break;
			}
			// Kingside scans run from file 7 inward, using inclusiveRight and farLeft instead.
			for (int file = 7; file >= 4; --file) {
				if ((possibleFiles = pawns & BitboardMasks.fileMasks[file]) == 0)
					continue;
				if ((opponentPawns & inclusiveRight[file]) != 0)
					break;
				if ((pawns & farLeft[file]) != 0 && (opponentPawns & farLeft[file]) != 0)
					masks.mask |= possibleFiles;
				break;
			}
			for (int file = 7; file >= 4; --file) {
				if ((possibleFiles = opponentPawns & BitboardMasks.fileMasks[file]) == 0)
					continue;
				if ((pawns & inclusiveRight[file]) != 0)
					break;
				if ((pawns & farLeft[file]) != 0 && (opponentPawns & farLeft[file]) != 0)
					masks.otherMask |= possibleFiles;
				break;
			}
			possibleFiles = masks.mask;
			// 150 goes to the side that alone got a marked file; if both or neither did, the score
			// is unchanged.
			if (possibleFiles != 0 && masks.otherMask == 0)
				score += 150;
			if (possibleFiles == 0 && masks.otherMask != 0)
				score -= 150;
		}
		int mobilityScore = 0;
		long possibleBishops = board.pieceBitboard(Pieces.Bishop, true);
		long opponentAllBishops = board.pieceBitboard(Pieces.Bishop, false);
		int bishopCount = 0;
		while (possibleBishops != 0) {
			int square = BitUtil.lowestSquare(possibleBishops);
			possibleBishops &= BitUtil.clearBits[square];
			// Bishop mobility is (attacked squares − 6) × 3: ten squares give +12, four give −6.
			mobilityScore += (BitUtil.bitCount(attacksFrom[square]) - 6) * 3;
			++bishopCount;
		}
		// Two or more bishops add 40.
		if (bishopCount > 1)
			mobilityScore += 40;
		bishopCount = 0;
		while (opponentAllBishops != 0) {
			int square = BitUtil.lowestSquare(opponentAllBishops);
			opponentAllBishops &= BitUtil.clearBits[square];
			mobilityScore -= (BitUtil.bitCount(attacksFrom[square]) - 6) * 3;
			++bishopCount;
		}
		if (bishopCount > 1)
			mobilityScore -= 40;
		score += mobilityScore;
		// The bishop variables are reused for rook bitboards.
		possibleBishops = board.pieceBitboard(Pieces.Rook, true);
		opponentAllBishops = board.pieceBitboard(Pieces.Rook, false);
		long whitePawnsMask = board.pieceBitboard(Pieces.Pawn, true);
		long blackPawnsMask = board.pieceBitboard(Pieces.Pawn, false);
		int mobility = 0;
		while (possibleBishops != 0) {
			int square = BitUtil.lowestSquare(possibleBishops);
			possibleBishops &= BitUtil.clearBits[square];
			// Each rook adds attacked squares − 7, plus 10 on a file with no pawns or 3 on one
			// holding only enemy pawns.
			mobility += BitUtil.bitCount(attacksFrom[square]) - 7;
			long fileMask = BitboardMasks.fileMasks[square & 7];
			if ((whitePawnsMask & fileMask) == 0)
				if ((blackPawnsMask & fileMask) == 0)
					mobility += 10;
				else
					mobility += 3;
		}
		while (opponentAllBishops != 0) {
			int square = BitUtil.lowestSquare(opponentAllBishops);
			opponentAllBishops &= BitUtil.clearBits[square];
			mobility -= BitUtil.bitCount(attacksFrom[square]) - 7;
			long fileMask = BitboardMasks.fileMasks[square & 7];
			if ((blackPawnsMask & fileMask) == 0)
				if ((whitePawnsMask & fileMask) == 0)
					mobility -= 10;
				else
					mobility -= 3;
		}
		score += mobility;
		// Shift binds looser than multiply, so it applies to the whole product: two rooks with 8
		// pawns give 200 × (−3) >> 3 = −75.
		score += BitUtil.bitCount(board.pieceBitboard(Pieces.Rook, true)) * 100
				* (5 - BitUtil.bitCount(board.pieceBitboard(Pieces.Pawn, true))) >> 3;
		score -= BitUtil.bitCount(board.pieceBitboard(Pieces.Rook, false)) * 100
				* (5 - BitUtil.bitCount(board.pieceBitboard(Pieces.Pawn, false))) >> 3;
		// Knights gain with more own pawns: one knight with 8 pawns gives 300 >> 4 = 18, the shift
		// rounding down.
		score += BitUtil.bitCount(board.pieceBitboard(Pieces.Knight, true)) * 100
				* (BitUtil.bitCount(board.pieceBitboard(Pieces.Pawn, true)) - 5) >> 4;
		score -= BitUtil.bitCount(board.pieceBitboard(Pieces.Knight, false)) * 100
				* (BitUtil.bitCount(board.pieceBitboard(Pieces.Pawn, false)) - 5) >> 4;
		int queens = board.pieceTypeMask(true);
		int blackTypes = board.pieceTypeMask(false);
		if ((queens | blackTypes) == 5)
			if ((queens & 4) != 0 && (blackTypes & 4) != 0) {
				// Bishops on opposite colours shrink the advantage.
				long whiteColors = board.pieceBitboard(Pieces.Bishop, true);
				long blackColors = board.pieceBitboard(Pieces.Bishop, false);
				// The two constants are bitwise complements, splitting the board into two disjoint
				// square sets.
				int whiteA1 = BitUtil.bitCount(whiteColors & 0x55aa55aa55aa55aaL);
				int whiteB1 = BitUtil.bitCount(whiteColors & 0xaa55aa55aa55aa55L);
				int blackA1 = BitUtil.bitCount(blackColors & 0x55aa55aa55aa55aaL);
				int blackB1 = BitUtil.bitCount(blackColors & 0xaa55aa55aa55aa55L);
				// When each side's bishops sit entirely in a different set, the score shrinks by a
				// quarter, e.g. 80 becomes 60.
				if ((whiteA1 == 0 && blackB1 == 0) || (whiteB1 == 0 && blackA1 == 0))
					score = score * 3 / 4;
			}
		// Example: incremental 200 and full 380 raise the margin to 180 if it was lower.
		if (Math.abs(score - staticScore) > aspirationWindow)
			aspirationWindow = Math.abs(score - staticScore);
		// Only fully computed scores reach the cache; early-return bounds never do.
		int index = (int) (hashKey & indexMask);
		HashCache.Slot[] slots = searchCache.slots;
		if (slots[index] == null) {
			slots[index] = new HashCache.Slot();
		}
		slots[index].hash = hashKey;
		slots[index].score = score;
		return score;
	}

	// Returns a factor from 0 to 12 that grows as the side's knights, bishops,
	// rooks and queens disappear.
	public final int getDevelopmentPenalty(boolean white) {
		Board board = this.board;
		int deploymentScore = BitUtil.bitCount(board.pieceBitboard(Pieces.Knight, white)
				| board.pieceBitboard(Pieces.Bishop, white));
		deploymentScore += BitUtil.bitCount(board.pieceBitboard(Pieces.Rook, white)) * 2;
		deploymentScore += BitUtil.bitCount(board.pieceBitboard(Pieces.Queen, white)) * 4;
		// Minors count 1, rooks 2, queens 4, capped at 12: a full army gives 0, a lone queen gives
		// 8.
		return 12 - Math.min(12, deploymentScore);
	}

	// Recomputes material, game phase and piece-square score from scratch.
	public final void initScores() {
		Board board = this.board;
		// These literals must match pieceValues, which the incremental methods use, or the totals
		// drift after moves.
		whiteMaterial = BitUtil.bitCount(board.pieceBitboard(Pieces.Pawn, true)) * 100;
		whiteMaterial += BitUtil.bitCount(board.pieceBitboard(Pieces.Knight, true)) * 325;
		whiteMaterial += BitUtil.bitCount(board.pieceBitboard(Pieces.Bishop, true)) * 325;
		whiteMaterial += BitUtil.bitCount(board.pieceBitboard(Pieces.Rook, true)) * 500;
		whiteMaterial += BitUtil.bitCount(board.pieceBitboard(Pieces.Queen, true)) * 975;
		blackMaterial = BitUtil.bitCount(board.pieceBitboard(Pieces.Pawn, false)) * 100;
		blackMaterial += BitUtil.bitCount(board.pieceBitboard(Pieces.Knight, false)) * 325;
		blackMaterial += BitUtil.bitCount(board.pieceBitboard(Pieces.Bishop, false)) * 325;
		blackMaterial += BitUtil.bitCount(board.pieceBitboard(Pieces.Rook, false)) * 500;
		blackMaterial += BitUtil.bitCount(board.pieceBitboard(Pieces.Queen, false)) * 975;
		pieceSquareScore = 0;

		// The broad phase drives piece-square table selection and king
		// centralization rules.
		GamePhase whiteStructure = getPawnStructure(true);
		GamePhase blackStructure = getPawnStructure(false);
		// ENDGAME only when getPawnStructure calls both sides endgame.
		if (whiteStructure == GamePhase.ENDGAME && blackStructure == GamePhase.ENDGAME)
			pawnStructure = GamePhase.ENDGAME;
		else {
			// Otherwise MIDDLEGAME needs both kings outside their centre masks and no own knight
			// or bishop left on the home rank; anything else is OPENING.
			boolean whiteCentralKing = (board.pieceBitboard(Pieces.King, true)
					& BitboardMasks.centerSquares) != 0;
			boolean blackCentralKing = (board.pieceBitboard(Pieces.King, false)
					& BitboardMasks.upperCenterSquares) != 0;
			long whiteMinors = board.pieceBitboard(Pieces.Knight, true)
					| board.pieceBitboard(Pieces.Bishop, true);
			boolean whiteDeveloped = BitUtil.bitCount(whiteMinors & BitboardMasks.rankMasks[0]) == 0;
			long blackMinors = board.pieceBitboard(Pieces.Knight, false)
					| board.pieceBitboard(Pieces.Bishop, false);
			boolean blackDeveloped = BitUtil.bitCount(blackMinors & BitboardMasks.rankMasks[7]) == 0;
			if (!whiteCentralKing && !blackCentralKing && whiteDeveloped && blackDeveloped)
				pawnStructure = GamePhase.MIDDLEGAME;
			else
				pawnStructure = GamePhase.OPENING;
		}
		// Replacing the king slot means later incremental king updates use whichever table the
		// last initScores chose.
		if (pawnStructure == GamePhase.OPENING || pawnStructure == GamePhase.MIDDLEGAME)
			pieceTables[Pieces.King] = kingEndgameSquares;
		else
			pieceTables[Pieces.King] = kingMiddlegameSquares;

		// Every piece placement is then scored from the currently armed piece-square
		// tables.
		for (int pieceType = Pieces.Pawn; pieceType <= Pieces.King; ++pieceType) {
			long pieces = board.pieceBitboard(pieceType, true);
			while (pieces != 0) {
				int square = BitUtil.lowestSquare(pieces);
				pieces &= BitUtil.clearBits[square];
				pieceSquareScore += pieceTables[pieceType][square];
			}
			pieces = board.pieceBitboard(pieceType, false);
			while (pieces != 0) {
				int square = BitUtil.lowestSquare(pieces);
				pieces &= BitUtil.clearBits[square];
				pieceSquareScore -= pieceTables[pieceType][square ^ 0x38];
			}
		}
	}

	// Swaps one piece-square value while a move is being searched.
	public final void updatePieceSquare(int from, int to, int moving, boolean white) {
		// Only the piece-square total changes; material is untouched, and types with no table are
		// skipped.
		int[] pieceTable = pieceTables[moving];
		if (pieceTable == null)
			return;
		// Example: a white knight from square 1 to 18 adds knightSquares[18] − knightSquares[1] =
		// 13 − (−16) = 29.
		if (white)
			pieceSquareScore += pieceTable[to] - pieceTable[from];
		else
			pieceSquareScore -= pieceTable[to ^ 0x38] - pieceTable[from ^ 0x38];
	}

}
