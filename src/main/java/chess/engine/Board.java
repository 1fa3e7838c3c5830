/*
 * Keeps a chess position in several redundant forms: a signed square array, per-side bitboards by
 * piece type, and two attack maps (attacksFrom and attackersOf). It also keeps Zobrist hash keys
 * and an undo stack of snapshots. The constructor parses an EPD string and builds every structure
 * from scratch. After that, makeMove and undoMove update all of them incrementally and in matching
 * order. Moving a piece detaches and re-attaches its own attacks, and addXrays/removeXrays
 * lengthen or shorten the rays of sliders that pass through a square that was vacated or filled.
 * Move generation, check tests and legality checks then read the attack maps instead of scanning
 * the board.
 */
package chess.engine;

import bits.BitUtil;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import notation.MoveEncoder;
import search.MoveList;
import app.text.Strings;

/**
 * Squares are numbered rank * 8 + file, so a1 is 0, h1 is 7, e1 is 4, a8 is 56 and h8 is 63. Piece
 * types are 1 to 6 for pawn, knight, bishop, rook, queen and king. Side index 0 is white and 1 is
 * black.
 */
public final class Board {

    /**
     * Indexed by piece type; index 0 is the blank used by toString for an empty square.
     */
    public static final char[]
            PIECE_SYMBOLS = {' ', 'P', 'N', 'B', 'R', 'Q', 'K'};

    /**
     * True for types 3, 4 and 5 (bishop, rook, queen). These are the only pieces whose attack rays
     * change when a square on them is filled or emptied, so only they go into sliders.
     */
    public static final boolean[]
            IS_SLIDER = {false, false, false, true, true, true, false};

    // Maps a double-step target square to its en passant square,
    // and an en passant square to the square of the pawn captured there
    public static final int[] CASTLE_ROOK_SQUARE = {
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0,
            24, 25, 26, 27, 28, 29, 30, 31,
            16, 17, 18, 19, 20, 21, 22, 23,
            40, 41, 42, 43, 44, 45, 46, 47,
            32, 33, 34, 35, 36, 37, 38, 39,
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0
    };

    /**
     * One bit per piece type for pieceTypeMask. Index 0 and index 6 (king) stay 0, so kings never
     * appear in a mask.
     */
    public static final short[] PIECE_TYPE_BIT = new short[7];

    static {
        // Pawn 0x01, knight 0x02, bishop 0x04, rook 0x08, queen 0x10. For example, a side holding
        // pawns and one rook has mask 0x09.
        PIECE_TYPE_BIT[1] = 0x01;
        PIECE_TYPE_BIT[2] = 0x02;
        PIECE_TYPE_BIT[3] = 0x04;
        PIECE_TYPE_BIT[4] = 0x08;
        PIECE_TYPE_BIT[5] = 0x10;
    }

    /* ================== Instance Variables ================== */

    public final ArrayList<UndoInfo> undoStack;
    /**
     * pieceBB[side][type] is the bitboard of that side's pieces of that type. Entry [side][0] is
     * the union of all that side's pieces, and every move keeps it in step with the per-type
     * entries.
     */
    public final long[][] pieceBB;
    /**
     * Positive values are white pieces, negative values are black pieces, 0 is empty. The
     * magnitude is the piece type, so pieceTypeAt only has to take the absolute value.
     */
    public final int[] squares;
    /**
     * Per side, the OR of PIECE_TYPE_BIT over the types that side still has. A bit is cleared only
     * when the matching pieceBB entry becomes empty.
     */
    public final int[] pieceTypeMask;
    /**
     * Indexed by side; rewritten whenever a king moves, so check tests need no scan of the board.
     */
    public final int[] kingSquare;
    /**
     * attacksFrom[sq] holds the squares attacked by the piece on sq, occupied ones included.
     * attackersOf is its transpose, and both must change together.
     */
    public final long[] attacksFrom;
    public final long[] attackersOf;
    public boolean whiteToMove;
    /**
     * Bit 1 is white kingside, 2 white queenside, 4 black kingside, 8 black queenside. The whole
     * 0–15 value indexes ZobristKeys.castlingKeys.
     */
    public int castlingRights;
    /**
     * 0 means no en passant square; square 0 (a1) can never be one. A square is stored only when a
     * pawn of the side to move attacks it.
     */
    public int enPassantSquare;
    /**
     * XOR of the piece-square keys, the en passant key, the castling key and the side-to-move
     * constant. It is updated incrementally in makeMove and restored from the snapshot in
     * undoMove.
     */
    public long hashKey;
    /**
     * XOR of the pawn piece-square keys only. Any pawn move or pawn capture changes it, which is
     * how isRepeated finds the last irreversible point.
     */
    public long pawnKey;
    /**
     * Number of moves currently made. undoStack can hold more entries than this; the entries
     * beyond it are reused by later makeMove calls.
     */
    public int undoCount;
    /**
     * When non-null, it receives every incremental piece-square and material change made by
     * makeMove and undoMove, in the same order the board applies them.
     */
    public Evaluator listener;
    /**
     * Squares holding a bishop, rook or queen of either colour. It is ANDed with attackersOf to
     * find the pieces whose rays run through a square.
     */
    public long sliders;

    /* ================== Constructor ================== */

    public Board(String epd) throws EngineException {
        boolean whiteToMove, whiteCastleKS, whiteCastleQS,
                blackCastleKS, blackCastleQS;

        // enPassantSquare starts at 0 so that a "-" field, or a square later found not to be
        // capturable, both mean "none".
        int ch, sq, rank, file, enPassantSquare = 0;
        int[] squares = new int[64];

        // The fields are read in EPD order: placement, side to move, castling, en passant. Any
        // fields after the en passant square are not read.
        StringCharacterIterator scp = new StringCharacterIterator(epd);

        // Piece configuration
        for (ch = scp.first(), rank = 7, file = 0;
             (ch != ' ') && (ch != CharacterIterator.DONE);
             ch = scp.next()) {
            // Ranks come from 8 down to 1 and files from a to h. For example, the first character
            // of the string lands on square 56 (a8).
            sq = rank * 8 + file;
            switch (ch) {
                case 'P':
                    squares[sq] = 1;
                    break;
                case 'N':
                    squares[sq] = 2;
                    break;
                case 'B':
                    squares[sq] = 3;
                    break;
                case 'R':
                    squares[sq] = 4;
                    break;
                case 'Q':
                    squares[sq] = 5;
                    break;
                case 'K':
                    squares[sq] = 6;
                    break;
                case 'p':
                    squares[sq] = -1;
                    break;
                case 'n':
                    squares[sq] = -2;
                    break;
                case 'b':
                    squares[sq] = -3;
                    break;
                case 'r':
                    squares[sq] = -4;
                    break;
                case 'q':
                    squares[sq] = -5;
                    break;
                case 'k':
                    squares[sq] = -6;
                    break;
                case '/':
                    // A slash moves down one rank. A ninth rank would bring rank below 0.
                    if (--rank < 0)
                        throw new EngineException("EPD contains more than 8 ranks");
                    // Set to -1 because the shared file++ at the end of the loop brings it to 0,
                    // the a-file.
                    file = -1;
                    break;
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                    // Together with the file++ below, a digit n skips n files. For example, "8" at
                    // file 0 leaves file at 7, then at 8, ready for the next slash.
                    file += (ch - '0') - 1;
                    if (file > 7)
                        throw new EngineException("EPD contains a rank with more than 8 files");
                    break;
                default:
                    throw new EngineException(Strings.surround((char) ch,
                            "EPD contains illegal character '", "'"));
            }
            file++;
        }

        // Find side to move
        for (; ch == ' '; ch = scp.next()) ;
        // Only a lowercase w or b is accepted; anything else, including the end of the string,
        // throws.
        if (ch == 'w') {
            whiteToMove = true;
        } else if (ch == 'b') {
            whiteToMove = false;
        } else {
            throw new EngineException("Side to move missing/incorrect");
        }

        // Parse castle rights
        for (ch = scp.next(); ch == ' '; ch = scp.next()) ;
        whiteCastleKS = false;
        whiteCastleQS = false;
        blackCastleKS = false;
        blackCastleQS = false;
        // Reads letters until the next space. "-" is accepted and adds nothing, so "-" leaves
        // castlingRights at 0.
        while ((ch != ' ') && (ch != CharacterIterator.DONE)) {
            switch (ch) {
                case 'K':
                    whiteCastleKS = true;
                    break;
                case 'Q':
                    whiteCastleQS = true;
                    break;
                case 'k':
                    blackCastleKS = true;
                    break;
                case 'q':
                    blackCastleQS = true;
                    break;
                case '-':
                    break;
                default:
                    throw new EngineException(Strings.surround((char) ch,
                            "EPD contains illegal character '", "' in castle rights"));
            }
            ch = scp.next();
        }

        // Parse en passant square
        for (; ch == ' '; ch = scp.next()) ;
        if (ch == '-') {
            enPassantSquare = 0;
        } else {
            // The square must be on the third or sixth rank (index 2 or 5). For example, "e3"
            // gives file 4, rank 2, square 20.
            file = ch - 'a';
            rank = scp.next() - '1';
            if ((file < 0) || (file > 7) || ((rank != 2) && (rank != 5))) {
                throw new EngineException("Illegal en passant square");
            }
            enPassantSquare = rank * 8 + file;
        }

        // construct utility arrays
        attacksFrom = new long[64];
        attackersOf = new long[64];
        pieceBB = new long[2][7];
        this.squares = new int[64];
        kingSquare = new int[2];
        undoStack = new ArrayList<>();
        pieceTypeMask = new int[2];

        // Update board with new setup
        System.arraycopy(squares, 0, this.squares, 0, 64);
        this.whiteToMove = whiteToMove;
        castlingRights = 0;
        // This maps the four flags onto bits 1, 4, 2 and 8; the first assignment also clears any
        // earlier value.
        if (whiteCastleKS) castlingRights = 1;
        if (blackCastleKS) castlingRights |= 4;
        if (whiteCastleQS) castlingRights |= 2;
        if (blackCastleQS) castlingRights |= 8;
        this.enPassantSquare = enPassantSquare;
        for (sq = 0; sq < 64; sq++) {
            attacksFrom[sq] = 0L;
            attackersOf[sq] = 0L;
        }
        for (int i = 0; i <= 6; i++) {
            pieceBB[0][i] = 0L;
            pieceBB[1][i] = 0L;
        }
        sliders = 0L;
        hashKey = 0L;
        pawnKey = 0L;
        pieceTypeMask[0] = 0;
        pieceTypeMask[1] = 0;
        // One pass fills the bitboards, type masks, sliders, both hash keys and the king squares.
        // If an EPD has no king for a side, that side's kingSquare stays 0.
        for (sq = 0; sq < 64; sq++) {
            int piece = this.squares[sq];
            if (piece > 0) {
                pieceBB[0][0] |= BitUtil.BIT[sq];
                pieceBB[0][piece] |= BitUtil.BIT[sq];
                pieceTypeMask[0] |= PIECE_TYPE_BIT[piece];
                if (IS_SLIDER[piece]) {
                    sliders |= BitUtil.BIT[sq];
                }
                hashKey ^= ZobristKeys.pieceKeys[0][piece][sq];
                if (piece == 1) {
                    pawnKey ^= ZobristKeys.pieceKeys[0][1][sq];
                }
                if (piece == 6) {
                    kingSquare[0] = sq;
                }
            } else if (piece < 0) {
                pieceBB[1][0] |= BitUtil.BIT[sq];
                pieceBB[1][-piece] |= BitUtil.BIT[sq];
                pieceTypeMask[1] |= PIECE_TYPE_BIT[-piece];
                if (IS_SLIDER[-piece]) {
                    sliders |= BitUtil.BIT[sq];
                }
                hashKey ^= ZobristKeys.pieceKeys[1][-piece][sq];
                if (-piece == 1) {
                    pawnKey ^= ZobristKeys.pieceKeys[1][1][sq];
                }
                if (-piece == 6) {
                    kingSquare[1] = sq;
                }
            }
        }

        // Attacks are attached only after every piece is placed, so each slider walk sees the
        // final occupancy and stops at the first blocker.
        long bits = pieceBB[0][0];
        while (bits != 0L) {
            sq = BitUtil.lowestBit(bits);
            bits &= BitUtil.CLEAR_BIT[sq];
            attachAttacks(squares[sq], sq, true);
        }
        bits = pieceBB[1][0];
        while (bits != 0L) {
            sq = BitUtil.lowestBit(bits);
            bits &= BitUtil.CLEAR_BIT[sq];
            // Black values are negative, so they are negated to get the type that attachAttacks
            // and the attack tables expect.
            attachAttacks(-squares[sq], sq, false);
        }
        // An en passant square that no pawn of the side to move attacks is dropped, so positions
        // that differ only in a useless en passant field share the same hash.
        if ((this.enPassantSquare != 0) &&
                ((pieceBitboard(1, this.whiteToMove) &
                        attackersOf[this.enPassantSquare]) == 0L)) {
            this.enPassantSquare = 0;
        }
        if (this.enPassantSquare != 0) {
            // The en passant key is added only for a real square, and the castling key is always
            // added, even when castlingRights is 0.
            hashKey ^= ZobristKeys.enPassantKeys[this.enPassantSquare];
        }
        hashKey ^= ZobristKeys.castlingKeys[castlingRights];
    }

    /* ================== Instance Methods ================== */

    public final void detachAttacks(int piece, int sq, boolean isWhite) {
        // Clears the attacks of the piece on sq from both maps. For this to clear exactly the bits
        // that attachAttacks set, the current occupancy along its rays must match the attack sets,
        // which the x-ray updates in makeMove and undoMove keep true.
        int target = 0;
        // attacksFrom is wiped in one step; only attackersOf needs the walk.
        attacksFrom[sq] = 0L;
        byte[] attackSquares;
        // Pawns use a two-entry chain: the table entry at sq gives the first attacked square, and
        // the entry at that square gives the second, or a negative value on an edge file. Table
        // index 7 holds the black pawn chain.
        if (piece == 1) {
            if (isWhite) {
                attackSquares = AttackTables.attackSquaresRaw[1][sq];
            } else {
                attackSquares = AttackTables.attackSquaresRaw[7][sq];
            }
            target = attackSquares[sq];
            attackersOf[target] &= BitUtil.CLEAR_BIT[sq];
            target = attackSquares[target];
            if (target >= 0) {
                attackersOf[target] &= BitUtil.CLEAR_BIT[sq];
            }
        } else {
            // For other pieces, each table is a chain indexed by the current square, and a
            // negative value ends it. From an empty target the walk follows attackSquares; from an
            // occupied target it follows attackSquaresRaw. The blocking square itself has already
            // been processed at that point.
            attackSquares = AttackTables.attackSquares[piece][sq];
            byte[] attackSquaresRaw =
                    AttackTables.attackSquaresRaw[piece][sq];
            target = attackSquares[sq];
            int loopCount = 0;
            // The 200-step cap bounds the walk if a chain never reaches a negative value.
            while ((target >= 0) && (++loopCount < 200)) {
                attackersOf[target] &= BitUtil.CLEAR_BIT[sq];
                if (squares[target] != 0) {
                    target = attackSquaresRaw[target];
                } else {
                    target = attackSquares[target];
                }
            }
        }
    }

    /**
     * Mirror of detachAttacks: it walks the same chains with the same occupancy rule but sets bits
     * in both maps. It must run after squares[sq] and the squares around it hold their new
     * contents.
     */
    public final void attachAttacks(int piece, int sq, boolean isWhite) {
        int target;
        byte[] attackSquares;
        if (piece == 1) {
            if (isWhite) {
                attackSquares = AttackTables.attackSquaresRaw[1][sq];
            } else {
                attackSquares = AttackTables.attackSquaresRaw[7][sq];
            }
            target = attackSquares[sq];
            attacksFrom[sq] |= BitUtil.BIT[target];
            attackersOf[target] |= BitUtil.BIT[sq];
            target = attackSquares[target];
            if (target >= 0) {
                attacksFrom[sq] |= BitUtil.BIT[target];
                attackersOf[target] |= BitUtil.BIT[sq];
            }
        } else {
            attackSquares = AttackTables.attackSquares[piece][sq];
            byte[] attackSquaresRaw =
                    AttackTables.attackSquaresRaw[piece][sq];
            target = attackSquares[sq];
            int loopCount = 0;
            while ((target >= 0) && (++loopCount < 200)) {
                attacksFrom[sq] |= BitUtil.BIT[target];
                attackersOf[target] |= BitUtil.BIT[sq];
                if (squares[target] != 0) {
                    target = attackSquaresRaw[target];
                } else {
                    target = attackSquares[target];
                }
            }
        }
    }

    /**
     * Walks back through the undo snapshots, newest first, counting earlier positions whose
     * hashKey equals the current one. It returns true when the count reaches limit; for example,
     * limit 2 needs two earlier matches.
     */
    public final boolean isRepeated(int limit) {
        // Entry x holds the keys from before move x. So the newest entry is the position one ply
        // back, and the entry of an irreversible move is never compared.
        for (int x = undoCount - 1; x >= 0; x--) {
            UndoInfo undo = (UndoInfo) undoStack.get(x);
            // 0xfe000 covers the capture, castlingRights and promotion flags, and pawn moves change
            // pawnKey. Positions before such a move cannot recur, so the search stops there.
            if ((undo.move & 0xfe000) != 0 ||
                    undo.pawnKey != pawnKey) {
                break;
            }
            // Only hashKey is compared; the pawnKey test above serves only to end the walk.
            if (undo.hashKey == hashKey) {
                if (--limit == 0) return true;
            }
        }
        return false;
    }

    /**
     * Move layout: low 6 bits are the from square; 0x2000 capture, 0x4000/0x8000 king/queen-side
     * castlingRights, 0x10000-0x80000 promotion, 0x100000 double step, 0x200000 en passant.
     */
    public final void makeMove(int move) {

        // The piece type is taken from the board rather than the move, so a move from an empty
        // square would use type 0.
        int fromSq = move & 0x3f;
        int toSq = MoveEncoder.toSquare(move);
        int piece = pieceTypeAt(fromSq);
        int opponent = whiteToMove ? 1 : 0;
        int us = opponent ^ 1;
        UndoInfo undo;
        // The stack only grows when every existing slot is in use, so repeated make/undo cycles at
        // one depth reuse the same UndoInfo object.
        if (undoStack.size() <= undoCount) {
            undoStack.add(new UndoInfo());
        }
        undo = (UndoInfo) undoStack.get(undoCount);
        // The snapshot is filled before any state changes; undoMove copies these four values back
        // directly.
        undo.enPassant = enPassantSquare;
        undo.castling = castlingRights;
        undo.move = move;
        undo.hashKey = hashKey;
        undo.pawnKey = pawnKey;

        // The moving piece's attacks are removed while it still stands on fromSq, so the walk uses
        // the occupancy those attacks were built with.
        detachAttacks(piece, fromSq, whiteToMove);
        squares[fromSq] = 0;
        pieceBB[us][0] &= BitUtil.CLEAR_BIT[fromSq];
        pieceBB[us][piece] &= BitUtil.CLEAR_BIT[fromSq];
        if (IS_SLIDER[piece]) {
            sliders &= BitUtil.CLEAR_BIT[fromSq];
        }
        // Now that fromSq is empty, any slider that reached it continues through it. addXrays
        // lengthens those rays up to the next piece.
        addXrays(fromSq);
        hashKey ^= ZobristKeys.pieceKeys[us][piece][fromSq];
        // pawnKey loses the pawn here. If the move is a promotion, the piece placed on toSq below
        // is not a pawn, so the pawn never comes back into pawnKey.
        if (piece == 1) {
            pawnKey ^= ZobristKeys.pieceKeys[us][1][fromSq];
        }

        // A capture swaps one occupant of toSq for another, so no ray through toSq changes length
        // and no x-ray update is needed for it.
        if ((move & 0x2000) != 0) {
            int capturedPiece;
            capturedPiece = pieceTypeAt(toSq);

            if (capturedPiece == 6) {
                throw new RuntimeException("Captured a king.");
            }
            // The captured piece's own attacks are removed before the mover's are attached on the
            // same square. squares[toSq] is overwritten later rather than cleared here.
            detachAttacks(capturedPiece, toSq, !whiteToMove);
            undo.captured = capturedPiece;
            pieceBB[opponent][0] &= BitUtil.CLEAR_BIT[toSq];
            pieceBB[opponent][capturedPiece] &= BitUtil.CLEAR_BIT[toSq];
            if (IS_SLIDER[capturedPiece]) {
                sliders &= BitUtil.CLEAR_BIT[toSq];
            }
            // Capturing on an enemy rook's home corner removes that side's right. For example,
            // white taking on h8 (63) clears bit 4.
            if (whiteToMove) {
                if (toSq == 63) {
                    castlingRights &= ~4;
                } else if (toSq == 56) {
                    castlingRights &= ~8;
                }
            } else {
                if (toSq == 7) {
                    castlingRights &= ~1;
                } else if (toSq == 0) {
                    castlingRights &= ~2;
                }
            }
            // The captured piece's key is removed here; the mover's key on toSq is added later,
            // once its final type is known.
            hashKey ^= ZobristKeys.pieceKeys[opponent][capturedPiece][toSq];
            if (capturedPiece == 1) {
                pawnKey ^= ZobristKeys.pieceKeys[opponent][1][toSq];
            }

            if (listener != null) {
                listener.updatePieceSquare(fromSq, toSq, piece, whiteToMove);
                listener.removePieceScore(toSq, capturedPiece, !whiteToMove);
            }
            // The type bit is dropped only when that was the opponent's last piece of the type.
            if (pieceBB[opponent][capturedPiece] == 0L) {
                pieceTypeMask[opponent] &= ~PIECE_TYPE_BIT[capturedPiece];
            }
        } else {
            // En passant: the victim stands on CASTLE_ROOK_SQUARE[toSq]. For example, a white pawn
            // landing on e6 (44) removes the black pawn on e5 (36).
            if ((0x200000 & move) != 0) {
                int ePSq = CASTLE_ROOK_SQUARE[toSq];
                detachAttacks(1, ePSq, !whiteToMove);
                undo.captured = 1;
                pieceBB[opponent][0] &= BitUtil.CLEAR_BIT[ePSq];
                pieceBB[opponent][1] &= BitUtil.CLEAR_BIT[ePSq];
                squares[ePSq] = 0;
                // Two occupancy changes: the victim's square opens the rays through it, and the
                // landing square, empty until now, closes the rays through it.
                addXrays(ePSq);
                removeXrays(toSq);
                hashKey ^= ZobristKeys.pieceKeys[opponent][1][ePSq];
                pawnKey ^= ZobristKeys.pieceKeys[opponent][1][ePSq];

                if (listener != null) {
                    listener.updatePieceSquare(fromSq, toSq, 1, whiteToMove);
                    listener.removePieceScore(ePSq, 1, !whiteToMove);
                }
                if (pieceBB[opponent][1] == 0L) {
                    pieceTypeMask[opponent] &= ~PIECE_TYPE_BIT[1];
                }
            } else if ((0xc000 & move) != 0) {
                int rookFromSq;
                int rookToSq;
                // Castling: kingside moves the rook from fromSq+3 to fromSq+1, queenside from
                // fromSq-4 to fromSq-1. For white kingside that is h1 (7) to f1 (5).
                if ((move & 0x4000) != 0) {
                    rookFromSq = fromSq + 3;
                    rookToSq = fromSq + 1;
                } else {
                    rookFromSq = fromSq - 4;
                    rookToSq = fromSq - 1;
                }
                // The rook is detached, moved on the board and re-attached at its new square.
                detachAttacks(4, rookFromSq, whiteToMove);
                squares[rookToSq] = squares[rookFromSq];
                squares[rookFromSq] = 0;
                pieceBB[us][0] &= BitUtil.CLEAR_BIT[rookFromSq];
                pieceBB[us][4] &= BitUtil.CLEAR_BIT[rookFromSq];
                sliders &= BitUtil.CLEAR_BIT[rookFromSq];
                pieceBB[us][0] |= BitUtil.BIT[rookToSq];
                pieceBB[us][4] |= BitUtil.BIT[rookToSq];
                sliders |= BitUtil.BIT[rookToSq];
                attachAttacks(4, rookToSq, whiteToMove);
                // The rook's and the king's destination squares both become occupied, so rays that
                // passed through them are cut back.
                removeXrays(rookToSq);
                removeXrays(toSq);
                // Castling clears both rights of the side that moved, which also covers the king
                // leaving its home square.
                if (whiteToMove) {
                    castlingRights &= ~3;
                } else {
                    castlingRights &= ~0xc;
                }
                hashKey ^= ZobristKeys.pieceKeys[us][4][rookFromSq] ^
                        ZobristKeys.pieceKeys[us][4][rookToSq];

                if (listener != null) {
                    listener.updatePieceSquare(fromSq, toSq, 6, whiteToMove);
                    listener.updatePieceSquare(rookFromSq, rookToSq, 4,
                            whiteToMove);
                }
            } else {
                // Quiet move: toSq becomes occupied, so rays through it are shortened before the
                // piece arrives.
                removeXrays(toSq);
                if (listener != null) {
                    listener.updatePieceSquare(fromSq, toSq, piece,
                            whiteToMove);
                }
            }
        }
        // Moving from a home corner or the king's home square removes the matching rights. For
        // example, black moving from e8 (60) clears 0xc.
        if (whiteToMove) {
            if (fromSq == 7) {
                castlingRights &= ~1;
            } else if (fromSq == 0) {
                castlingRights &= ~2;
            } else if (fromSq == 4) {
                castlingRights &= ~3;
            }
        } else {
            if (fromSq == 63) {
                castlingRights &= ~4;
            } else if (fromSq == 56) {
                castlingRights &= ~8;
            } else if (fromSq == 60) {
                castlingRights &= ~0xc;
            }
        }
        // From here on, piece holds the promoted type, so the board, bitboards, sliders, attacks
        // and hash below all place the new piece rather than a pawn.
        if (MoveEncoder.isPromotion(move)) {
            piece = MoveEncoder.promotionPiece(move);
            if (listener != null) {
                listener.removePieceScore(toSq, 1, whiteToMove);
                listener.addPieceScore(toSq, piece, whiteToMove);
            }
            // The pawn bit is cleared only when the promoting pawn was the side's last pawn.
            pieceTypeMask[us] |= PIECE_TYPE_BIT[piece];
            if (pieceBB[us][1] == 0L) {
                pieceTypeMask[us] &= ~PIECE_TYPE_BIT[1];
            }
        }
        // The mover is placed only now, after any captured piece has been detached from toSq.
        squares[toSq] = (whiteToMove ? piece : -piece);
        pieceBB[us][0] |= BitUtil.BIT[toSq];
        pieceBB[us][piece] |= BitUtil.BIT[toSq];
        if (IS_SLIDER[piece]) {
            sliders |= BitUtil.BIT[toSq];
        }
        // kingSquare is updated before attachAttacks so that king-safety tests made after this
        // move see the new square.
        if (piece == 6) {
            kingSquare[us] = toSq;
        }
        // Attacks are attached after squares[toSq] is set, so this walk and later x-ray walks both
        // see the square as occupied.
        attachAttacks(piece, toSq, whiteToMove);
        hashKey ^= ZobristKeys.pieceKeys[us][piece][toSq];
        if (piece == 1) {
            pawnKey ^= ZobristKeys.pieceKeys[us][1][toSq];
        }
        // A double step sets the en passant square only if an enemy pawn attacks it. For example,
        // after e2–e4 the square is e3 (20), which is kept only if a black pawn stands on d4 or
        // f4.
        if ((move & 0x100000) != 0) {
            enPassantSquare = CASTLE_ROOK_SQUARE[toSq];
            if ((pieceBB[opponent][1] &
                    attackersOf[enPassantSquare]) == 0L) enPassantSquare = 0;
        } else {
            enPassantSquare = 0;
        }
        // Old and new castling keys are swapped only when the rights changed, since XORing the
        // same key twice would cancel out.
        if (castlingRights != undo.castling) {
            hashKey ^= ZobristKeys.castlingKeys[castlingRights] ^
                    ZobristKeys.castlingKeys[undo.castling];
        }
        // The en passant key for the new square is swapped with the one for the old square; value
        // 0 indexes the "none" entry.
        if (enPassantSquare != undo.enPassant) {
            hashKey ^= ZobristKeys.enPassantKeys[enPassantSquare] ^
                    ZobristKeys.enPassantKeys[undo.enPassant];
        }
        // side-to-move key
        hashKey ^= 0xaa55aa55aa55aa55L;
        // undoCount rises and the side flips last, so every step above reads the mover's colour
        // from whiteToMove.
        undoCount++;
        whiteToMove = !whiteToMove;
    }

    /**
     * Called when sq has just become empty. Every slider whose ray reached sq now also attacks the
     * squares beyond it, up to and including the next occupied square or the board edge.
     */
    public final void addXrays(int sq) {
        int xRaySq, xRayPiece;
        byte[] lineNext;
        // Only sliders can see past sq, so non-sliding attackers of sq are filtered out by ANDing
        // with sliders.
        long bits = attackersOf[sq] & sliders;
        while (bits != 0L) {
            xRayPiece = BitUtil.lowestBit(bits);
            bits &= BitUtil.CLEAR_BIT[xRayPiece];
            lineNext = AttackTables.lineNext[xRayPiece];
            xRaySq = sq;
            // lineNext for the slider's square gives the next square on the line that runs from
            // the slider through the current square. The do/while condition marks the first
            // occupied square as attacked and only then stops.
            do {
                xRaySq = lineNext[xRaySq];
                if (xRaySq < 0) {
                    break;
                }
                attacksFrom[xRayPiece] |= BitUtil.BIT[xRaySq];
                attackersOf[xRaySq] |= BitUtil.BIT[xRayPiece];
            } while (squares[xRaySq] == 0);
        }
    }

    /**
     * Adds one en passant capture for each pawn of the side to move that attacks the stored
     * square. Because makeMove and the constructor only keep a square that such a pawn attacks,
     * the list is normally non-empty whenever a square is set.
     */
    public final void genEnPassantMoves(MoveList moves) {
        if (enPassantSquare != 0) {
            long bits = attackersOf[enPassantSquare] & pieceBitboard(1, whiteToMove);
            while (bits != 0L) {
                int sq = BitUtil.lowestBit(bits);
                bits &= BitUtil.CLEAR_BIT[sq];
                moves.add(MoveEncoder.encode(sq, enPassantSquare) | 0x200000);
            }
        }
    }

    /**
     * Generates only non-capturing moves for the piece on sq; captures of enemy pieces come from
     * genCapturesOnto. A pawn is assumed never to stand on its last rank, so sq+8 or sq-8 stays on
     * the board.
     */
    public final void genPieceMoves(int sq, MoveList moves) {
        int piece = pieceTypeAt(sq);
        boolean isWhite = squares[sq] > 0;
        // Pawns are handled separately because their pushes go forward, while their attack-map
        // entries are diagonal.
        if (piece == 1) {
            if (isWhite) {
                int toSq = sq + 8;
                if (squares[toSq] == 0) {
                    // A push onto the last rank produces four promotions, one for each promotion
                    // flag, and returns before any double step could be considered.
                    if (toSq >= 56) {
                        int move = MoveEncoder.encode(sq, toSq);
                        moves.add(move | 0x80000);
                        moves.add(move | 0x40000);
                        moves.add(move | 0x20000);
                        moves.add(move | 0x10000);
                        return;
                    }
                    moves.add(MoveEncoder.encode(sq, toSq));
                    // Landing on the third rank (16–23) means the pawn started on its home rank,
                    // so a double step is tried when the square beyond is also empty.
                    if (toSq >= 16 && toSq <= 23) {
                        int doubleStepSq = sq + 16;
                        if (squares[doubleStepSq] == 0) {
                            moves.add(MoveEncoder.encode(sq, doubleStepSq) | 0x100000);
                        }
                    }
                }
            } else {
                int toSq = sq - 8;
                if (squares[toSq] == 0) {
                    if (toSq <= 7) {
                        int move = MoveEncoder.encode(sq, toSq);
                        moves.add(move | 0x80000);
                        moves.add(move | 0x40000);
                        moves.add(move | 0x20000);
                        moves.add(move | 0x10000);
                        return;
                    }
                    moves.add(MoveEncoder.encode(sq, toSq));
                    if (toSq >= 40 && toSq <= 47) {
                        int doubleStepSq = sq - 16;
                        if (squares[doubleStepSq] == 0) {
                            moves.add(MoveEncoder.encode(sq, doubleStepSq) | 0x100000);
                        }
                    }
                }
            }
        } else if (piece == 6) {
            // Attack maps are built with the king still on sq, so a square behind it on a checking
            // line passes this filter. genLegalMoves rejects that case.
            long targets = attacksFrom[sq] & ~(pieceBB[0][0] | pieceBB[1][0]);
            // Enemy attacks on an empty target come straight from attackersOf; the king's own
            // contribution does not matter because it is not an enemy piece.
            long enemies = sideOccupancy(!isWhite);
            while (targets != 0L) {
                int toSq = BitUtil.lowestBit(targets);
                targets &= BitUtil.CLEAR_BIT[toSq];
                // the king may not step onto an attacked square
                if ((attackersOf[toSq] & enemies) == 0L) {
                    moves.add(MoveEncoder.encode(sq, toSq));
                }
            }
            // Castling is added on rights alone; genLegalMoves filters it through
            // isCastlingLegal.
            if (isWhite) {
                if ((castlingRights & 1) != 0) {
                    moves.add(MoveEncoder.encode(4, 6) | 0x4000);
                }
                if ((castlingRights & 2) != 0) {
                    moves.add(0x8000 | MoveEncoder.encode(4, 2));
                }
            } else {
                if ((castlingRights & 4) != 0) {
                    moves.add(MoveEncoder.encode(60, 62) | 0x4000);
                }
                if ((castlingRights & 8) != 0) {
                    moves.add(0x8000 | MoveEncoder.encode(60, 58));
                }
            }
        } else {
            // attacksFrom includes occupied squares of both colours. Captures come from
            // genCapturesOnto instead.
            long targets = attacksFrom[sq] & ~(pieceBB[1][0] | pieceBB[0][0]);
            while (targets != 0L) {
                int toSq = BitUtil.lowestBit(targets);
                targets &= BitUtil.CLEAR_BIT[toSq];
                moves.add(MoveEncoder.encode(sq, toSq));
            }
        }
    }

    /**
     * Legality is tested by playing each pseudo-legal move, asking whether the mover's king is
     * attacked, and taking the move back. That means the board is changed and restored once for
     * each candidate move.
     */
    public final void genLegalMoves(MoveList moves) {
        MoveList pseudoMoves = new MoveList();
        genAllMoves(pseudoMoves);
        for (int i = 0; i < pseudoMoves.count; i++) {
            int move = pseudoMoves.moves[i];
            // Castling candidates are checked first with isCastlingLegal, because the post-move
            // check test alone does not look at the squares the king passes through.
            if (squares[move & 0x3f] != 0 &&
                    ((0xc000 & move) == 0 || isCastlingLegal(move))) {
                int epCapture = 0x200000 & move;
                int capturedPawn;
                if (epCapture != 0) {
                    capturedPawn = squares[CASTLE_ROOK_SQUARE[MoveEncoder.toSquare(move)]];
                } else {
                    capturedPawn = 0;
                }
                makeMove(move);
                // After makeMove the side has flipped, so isOpponentInCheck asks whether the side
                // that just moved left its own king attacked.
                boolean leavesKingInCheck = isOpponentInCheck();
                undoMove();
                // if undoing an en passant capture did not restore the captured pawn,
                // put it back and skip the move
                boolean restored;
                if (epCapture != 0) {
                    int ePSq = CASTLE_ROOK_SQUARE[MoveEncoder.toSquare(move)];
                    if (squares[ePSq] != capturedPawn) {
                        squares[ePSq] = capturedPawn;
                        restored = true;
                    } else {
                        restored = false;
                    }
                } else {
                    restored = false;
                }
                if (!leavesKingInCheck && !restored) {
                    moves.add(move);
                }
            }
        }
    }

    /**
     * Order: captures grouped by target square, then quiet moves square by square, then en
     * passant. Callers that walk the list in order therefore see captures first.
     */
    public final void genAllMoves(MoveList moves) {
        long targets = sideOccupancy(!whiteToMove);
        while (targets != 0L) {
            int sq = BitUtil.lowestBit(targets);
            targets &= BitUtil.CLEAR_BIT[sq];
            genCapturesOnto(sq, moves);
        }
        long ownPieces = sideOccupancy(whiteToMove);
        while (ownPieces != 0L) {
            int sq = BitUtil.lowestBit(ownPieces);
            ownPieces &= BitUtil.CLEAR_BIT[sq];
            genPieceMoves(sq, moves);
        }
        genEnPassantMoves(moves);
    }

    /**
     * Adds a capture onto sq for every piece of the side to move that attacks it. This includes
     * the king even when sq is defended; genLegalMoves removes such moves.
     */
    public final void genCapturesOnto(int sq, MoveList moves) {
        long bits = attackersOf[sq] & sideOccupancy(whiteToMove);
        while (bits != 0L) {
            int fromSq = BitUtil.lowestBit(bits);
            bits &= BitUtil.CLEAR_BIT[fromSq];
            // A pawn capturing onto the first or last rank yields four moves, each combining the
            // capture flag 0x2000 with one promotion flag, for example 0x82000 = 0x80000 | 0x2000.
            if (pieceTypeAt(fromSq) == 1 && (sq <= 7 || sq >= 56)) {
                int move = MoveEncoder.encode(fromSq, sq);
                moves.add(0x82000 | move);
                moves.add(0x42000 | move);
                moves.add(0x22000 | move);
                moves.add(move | 0x12000);
                continue;
            }
            moves.add(MoveEncoder.encode(fromSq, sq) | 0x2000);
        }
    }

    public final int kingSquare(boolean forWhite) {
        return kingSquare[forWhite ? 0 : 1];
    }

    /**
     * piece 0 returns the whole side's occupancy, the same as sideOccupancy.
     */
    public final long pieceBitboard(int piece, boolean forWhite) {
        return pieceBB[forWhite ? 0 : 1][piece];
    }

    public final long sideOccupancy(boolean forWhite) {
        return pieceBB[forWhite ? 0 : 1][0];
    }

    /**
     * Knights, bishops, rooks and queens of both sides combined; pawns and kings are excluded.
     */
    public final long majorMinorPieces() {
        return pieceBB[0][2] | pieceBB[1][2] |
                pieceBB[0][3] | pieceBB[1][3] |
                pieceBB[0][4] | pieceBB[1][4] |
                pieceBB[0][5] | pieceBB[1][5];
    }

    public final int pieceTypeMask(boolean forWhite) {
        return pieceTypeMask[forWhite ? 0 : 1];
    }

    /**
     * Returns 0 for an empty square, so callers can compare the result against 1–6 directly.
     */
    public final int pieceTypeAt(int sq) {
        return Math.abs(squares[sq]);
    }

    /**
     * Writes the squares in ascending order into the caller's array, which must have room for
     * every such piece, and returns how many were written.
     */
    public final int listPieceSquares(int piece, boolean attackingWhite,
                                      int[] squares) {
        int sq, count;
        long bits;
        count = 0;
        bits = pieceBitboard(piece, attackingWhite);
        while (bits != 0L) {
            sq = BitUtil.lowestBit(bits);
            bits &= BitUtil.CLEAR_BIT[sq];
            squares[count] = sq;
            count++;
        }
        return count;
    }

    /**
     * Checks the side's right, the empty squares between king and rook, and that one of the side's
     * own rooks stands on the corner. It then checks that no opponent piece attacks the king's
     * square, the square it passes or the square it lands on.
     */
    public final boolean isCastlingLegal(int move) {
        int fromSq = move & 0x3f;
        int opponent = whiteToMove ? 1 : 0;
        int piece = squares[fromSq];
        if ((piece != 6) && (piece != -6)) {
            return false;
        }
        long attacks;
        if ((move & 0x4000) != 0) {
            // opponent != 0 means white is to move, so white's bits 1 and 2 are checked in that
            // branch and black's bits 4 and 8 otherwise.
            if (opponent != 0 && (castlingRights & 1) == 0) {
                return false;
            } else if (opponent == 0 && (castlingRights & 4) == 0) {
                return false;
            } else if (squares[fromSq + 1] != 0) {
                return false;
            } else if (squares[fromSq + 2] != 0) {
                return false;
            }
            int rookSq = fromSq + 3;
            if (opponent != 0) {
                if (squares[rookSq] != 4) {
                    return false;
                }
            } else if (squares[rookSq] != -4) {
                return false;
            }
            // Kingside: the king's square and the two squares to its right must not be attacked.
            // For white these are e1, f1 and g1 (4, 5, 6).
            attacks = attackersOf[fromSq] |
                    attackersOf[fromSq + 1] |
                    attackersOf[fromSq + 2];
        } else {
            if (opponent != 0 && (castlingRights & 2) == 0) {
                return false;
            } else if (opponent == 0 && (castlingRights & 8) == 0) {
                return false;
            } else if (squares[fromSq - 1] != 0) {
                return false;
            } else if (squares[fromSq - 2] != 0) {
                return false;
            } else if (squares[fromSq - 3] != 0) {
                return false;
            }
            int rookSq = fromSq - 4;
            if (opponent != 0) {
                if (squares[rookSq] != 4) {
                    return false;
                }
            } else if (squares[rookSq] != -4) {
                return false;
            }
            // Queenside: the b-file square (fromSq-3) only has to be empty; it is not part of the
            // attack test.
            attacks = attackersOf[fromSq] |
                    attackersOf[fromSq - 1] |
                    attackersOf[fromSq - 2];
        }
        // attackersOf includes pieces of both colours, so only opponent attackers are kept before
        // the test.
        return (pieceBB[opponent][0] & attacks) == 0L;
    }

    /**
     * Reads the position before the move is made. It first tests whether the moved piece attacks
     * the enemy king from toSq, then whether vacating fromSq uncovers one of the mover's rooks,
     * bishops or queens.
     */
    public final boolean givesCheck(int move) {
        int fromSq = move & 0x3f;
        int toSq = MoveEncoder.toSquare(move);
        int kingSq = kingSquare[whiteToMove ? 1 : 0];
        long bit = BitUtil.BIT[fromSq];
        int idx;
        // The switch uses the signed value, so the pawn direction follows colour. A white pawn
        // checks when toSq lies in pawnAttacksDown of the king square; kings, and any promotion's
        // new piece, have no direct test here.
        switch (squares[fromSq]) {
            case 1:
                if ((AttackTables.pawnAttacksDown[kingSq] &
                        BitUtil.BIT[toSq]) != 0L) {
                    return true;
                }
                break;
            case -1:
                if ((AttackTables.pawnAttacksUp[kingSq] &
                        BitUtil.BIT[toSq]) != 0L) {
                    return true;
                }
                break;
            case 2:
            case -2:
                if ((AttackTables.knightAttacks[kingSq] &
                        BitUtil.BIT[toSq]) != 0L) {
                    return true;
                }
                break;
            case 3:
            case -3:
                if (isRayAttacked(AttackTables.bishopAttacks, toSq, kingSq)) {
                    return true;
                }
                break;
            case 4:
            case -4:
                if (isRayAttacked(AttackTables.rookAttacks, toSq, kingSq)) {
                    return true;
                }
                break;
            case 5:
            case -5:
                if (isRayAttacked(AttackTables.queenAttacks, toSq, kingSq)) {
                    return true;
                }
                break;
            default:
                break;
        }
        // discovered checks through the vacated square
        if ((AttackTables.rookAttacks[kingSq] & bit) != 0L) {
            // The candidates are the mover's rooks and queens in raysBefore[kingSq][fromSq], that
            // is, sliders lined up with the king through fromSq.
            long betweenBB = AttackTables.raysBefore[kingSq][fromSq];
            for (long bits = (pieceBitboard(4, whiteToMove) |
                    pieceBitboard(5, whiteToMove)) & betweenBB; bits != 0L; ) {
                idx = BitUtil.lowestBit(bits);
                bits &= BitUtil.CLEAR_BIT[idx];
                // A candidate counts when raysAfter[idx][kingSq] holds exactly one occupied
                // square, the piece that is moving, and toSq is not on that segment, so the moving
                // piece does not block the same line again.
                if (BitUtil.popCount((pieceBB[0][0] | pieceBB[1][0]) &
                        AttackTables.raysAfter[idx][kingSq]) == 1 &&
                        (AttackTables.raysAfter[idx][kingSq] & BitUtil.BIT[toSq]) == 0L) {
                    return true;
                }
            }
        }
        // Same test for diagonals, with the mover's bishops and queens as candidates.
        if ((AttackTables.bishopAttacks[kingSq] & bit) != 0L) {
            long betweenBB = AttackTables.raysBefore[kingSq][fromSq];
            for (long bits = (pieceBitboard(3, whiteToMove) |
                    pieceBitboard(5, whiteToMove)) & betweenBB; bits != 0L; ) {
                idx = BitUtil.lowestBit(bits);
                bits &= BitUtil.CLEAR_BIT[idx];
                if (BitUtil.popCount((pieceBB[0][0] | pieceBB[1][0]) &
                        AttackTables.raysAfter[idx][kingSq]) == 1 &&
                        (AttackTables.raysAfter[idx][kingSq] & BitUtil.BIT[toSq]) == 0L) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isCheck() {
        return isInCheck();
    }

    /**
     * True when the side to move is in check; its sides must then not be swapped, as the other side
     * could take the king.
     */
    public final boolean isFinished() {
        return isInCheck();
    }

    /**
     * The side to move is in check when any enemy piece appears in attackersOf at its king's
     * square.
     */
    public final boolean isInCheck() {
        if (whiteToMove) {
            return (attackersOf[kingSquare[0]] &
                    pieceBB[1][0]) != 0L;
        } else {
            return (attackersOf[kingSquare[1]] &
                    pieceBB[0][0]) != 0L;
        }
    }

    @Override
    public final String toString() {
        // Prints rank 8 at the top. Black pieces are wrapped in asterisks, the en passant square
        // shows as <E>, the hash is printed in hex beside rank 5, and a lone asterisk beside rank
        // 8 or rank 1 marks the side to move.
        StringBuffer results = new StringBuffer();
        results.append("   +---+---+---+---+---+---+---+---+\n");
        for (int rank = 7; rank >= 0; rank--) {
            results.append(' ');
            results.append((char) ('1' + rank));
            results.append(' ');
            for (int file = 0; file < 8; file++) {
                int sq = (rank << 3) | file;
                results.append('|');
                if ((enPassantSquare != 0) && (sq == enPassantSquare)) {
                    results.append("<E>");
                } else {
                    if (squares[sq] < 0) {
                        results.append('*');
                    } else {
                        results.append(' ');
                    }
                    results.append(PIECE_SYMBOLS[pieceTypeAt(sq)]);
                    if (squares[sq] < 0) {
                        results.append('*');
                    } else {
                        results.append(' ');
                    }
                }
            }
            results.append("|");
            if (rank == 4) {
                results.append("  Hashkey: ");
                results.append(Long.toString(hashKey, 16));
            }
            if ((rank == 7 && !whiteToMove) || (rank == 0 && whiteToMove)) {
                results.append(" *");
            }
            results.append("\n   +---+---+---+---+---+---+---+---+\n");
        }
        results.append("     a   b   c   d   e   f   g   h\n");
        return results.toString();
    }

    /**
     * True when neither side has pawns, rooks or queens and the two sides together have fewer than
     * two knights and bishops. So K+N vs K returns true, while K+B vs K+N returns false.
     */
    public final boolean isInsufficientMaterial() {
        if (((pieceTypeMask[0] & (PIECE_TYPE_BIT[1] | PIECE_TYPE_BIT[4] |
                PIECE_TYPE_BIT[5])) == 0) &&
                ((pieceTypeMask[1] & (PIECE_TYPE_BIT[1] | PIECE_TYPE_BIT[4] |
                        PIECE_TYPE_BIT[5])) == 0) &&
                (BitUtil.popCount((pieceBB[0][3] | pieceBB[1][3] |
                        pieceBB[0][2] | pieceBB[1][2])) < 2)) return true;
        return false;
    }

    /**
     * Same test as isInCheck for the side that is not to move, which is the king of the side that
     * just moved.
     */
    public final boolean isOpponentInCheck() {
        if (!whiteToMove) {
            return (attackersOf[kingSquare[0]] &
                    pieceBB[1][0]) != 0L;
        } else {
            return (attackersOf[kingSquare[1]] &
                    pieceBB[0][0]) != 0L;
        }
    }

    /**
     * Checks whether a move, possibly taken from somewhere other than this position's generator,
     * fits the current board. It does not check whether the move leaves the mover's king in check.
     */
    public final boolean isPseudoLegal(int move) {
        int fromSq = move & 0x3f;
        int toSq = MoveEncoder.toSquare(move);
        // The from-square must hold a piece of the side to move, and only pawns may carry a
        // promotion flag.
        if ((whiteToMove && (squares[fromSq] <= 0)) ||
                (!whiteToMove && (squares[fromSq] >= 0))) {
            return false;
        } else if (MoveEncoder.isPromotion(move) &&
                (pieceTypeAt(fromSq) != 1)) {
            return false;
        }
        long attacks;
        // A capture needs an enemy piece on toSq that the moving piece currently attacks according
        // to attacksFrom.
        if ((move & 0x2000) != 0) {
            if ((whiteToMove && squares[toSq] >= 0) ||
                    (!whiteToMove && squares[toSq] <= 0)) {
                return false;
            }
            attacks = attacksFrom[fromSq];
            if ((BitUtil.BIT[toSq] & attacks) == 0L) {
                return false;
            }
        } else if ((0x200000 & move) != 0) {
            // En passant must target the stored square with a pawn that attacks it.
            if ((enPassantSquare == 0) || (toSq != enPassantSquare) ||
                    (pieceTypeAt(fromSq) != 1)) {
                return false;
            }
            attacks = attacksFrom[fromSq];
            if ((BitUtil.BIT[toSq] & attacks) == 0L) {
                return false;
            }
        } else if ((0xc000 & move) != 0) {
            return isCastlingLegal(move);
        } else if (squares[toSq] != 0) {
            return false;
        } else if (pieceTypeAt(fromSq) == 1) {
            // For a pawn push, fromSq is reused to step forward. For example, a white double step
            // from 12 checks that 20 is empty and that toSq is 28.
            if (whiteToMove) {
                fromSq += 8;
            } else {
                fromSq -= 8;
            }
            if ((move & 0x100000) != 0) {
                if (squares[fromSq] != 0) {
                    return false;
                }
                if (whiteToMove) {
                    fromSq += 8;
                } else {
                    fromSq -= 8;
                }
            }
            if (fromSq != toSq) {
                return false;
            }
            // A non-promoting push onto the last rank is rejected, so every push to rank 8 or rank
            // 1 must carry a promotion flag.
            if (whiteToMove && !MoveEncoder.isPromotion(move) && (toSq >= 56)) {
                return false;
            } else if (!whiteToMove && !MoveEncoder.isPromotion(move) &&
                    (toSq <= 7)) {
                return false;
            }
        } else {
            // Non-pawn quiet moves only need toSq in the piece's attack set; toSq was already
            // found empty above.
            attacks = attacksFrom[fromSq];
            if ((BitUtil.BIT[toSq] & attacks) == 0L) {
                return false;
            }
            if ((move & 0x100000) != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Inverse of addXrays: called when sq has just become occupied. It removes, for each slider
     * that reaches sq, the squares beyond it up to and including the next occupied one, which sq
     * now hides.
     */
    public final void removeXrays(int sq) {
        int xRaySq, xRayPiece;
        byte[] lineNext;
        long bits = attackersOf[sq] & sliders;
        while (bits != 0L) {
            xRayPiece = BitUtil.lowestBit(bits);
            bits &= BitUtil.CLEAR_BIT[xRayPiece];
            lineNext = AttackTables.lineNext[xRayPiece];
            xRaySq = sq;
            do {
                xRaySq = lineNext[xRaySq];
                if (xRaySq < 0) {
                    break;
                }
                attacksFrom[xRayPiece] &= BitUtil.CLEAR_BIT[xRaySq];
                attackersOf[xRaySq] &= BitUtil.CLEAR_BIT[xRayPiece];
            } while (squares[xRaySq] == 0);
        }
    }

    /**
     * True when at lies on a ray from `by` in the given table and no piece of either colour
     * occupies raysAfter[at][by], using the occupancy as it stands now.
     */
    public final boolean isRayAttacked(long[] rayAttacks, int at, int by) {
        return ((rayAttacks[by] & BitUtil.BIT[at]) != 0L) &&
                ((AttackTables.raysAfter[at][by] &
                        (pieceBB[0][0] | pieceBB[1][0])) == 0L);
    }

    /**
     * Reverses the latest makeMove. Keys, castlingRights and en passant come back from the snapshot
     * rather than being recomputed.
     */
    public final void undoMove() {

        // When move is a capture, piece is read from toSq before anything changes, so after a
        // promotion it is the promoted type, not a pawn.
        int move, fromSq, toSq, rookFromSq, rookToSq, piece;
        // The counter and the side are restored first, so whiteToMove names the side that made the
        // move throughout the rest of this method.
        undoCount--;
        whiteToMove = !whiteToMove;
        UndoInfo undo = (UndoInfo) undoStack.get(undoCount);
        move = undo.move;
        int us, opponent;
        // A stored move of 0 skips every board change; only the snapshot values at the end are
        // restored.
        if (move != 0) {
            fromSq = move & 0x3f;
            toSq = MoveEncoder.toSquare(move);
            piece = pieceTypeAt(toSq);
            opponent = whiteToMove ? 1 : 0;
            us = opponent ^ 1;
            // The mover's attacks are detached at toSq while it is still the occupant, using the
            // same occupancy as when they were attached.
            detachAttacks(piece, toSq, whiteToMove);
            pieceBB[us][0] &= BitUtil.CLEAR_BIT[toSq];
            pieceBB[us][piece] &= BitUtil.CLEAR_BIT[toSq];
            if (IS_SLIDER[piece]) {
                sliders &= BitUtil.CLEAR_BIT[toSq];
            }

            // The captured piece goes back onto the square the mover left, which stays occupied
            // the whole time, so no x-ray update is needed.
            if ((move & 0x2000) != 0) {
                int capturedPiece = undo.captured;
                attachAttacks(capturedPiece, toSq, !whiteToMove);
                pieceBB[opponent][0] |= BitUtil.BIT[toSq];
                pieceBB[opponent][capturedPiece] |= BitUtil.BIT[toSq];
                if (IS_SLIDER[capturedPiece]) {
                    sliders |= BitUtil.BIT[toSq];
                }
                squares[toSq] = (whiteToMove ? -capturedPiece : capturedPiece);

                if (listener != null) {
                    listener.addPieceScore(toSq, capturedPiece, !whiteToMove);
                    listener.updatePieceSquare(toSq, fromSq, piece,
                            whiteToMove);
                }
                pieceTypeMask[opponent] |= PIECE_TYPE_BIT[capturedPiece];
            } else if ((0x200000 & move) != 0) {
                // The victim's square is filled again, so rays through it are cut. Then the
                // landing square is emptied and rays through it are reopened, mirroring the order
                // in makeMove.
                int ePSq = CASTLE_ROOK_SQUARE[toSq];
                attachAttacks(1, ePSq, !whiteToMove);
                pieceBB[opponent][0] |= BitUtil.BIT[ePSq];
                pieceBB[opponent][1] |= BitUtil.BIT[ePSq];
                squares[ePSq] = whiteToMove ? -1 : 1;
                removeXrays(ePSq);
                squares[toSq] = 0;
                addXrays(toSq);

                if (listener != null) {
                    listener.addPieceScore(ePSq, 1, !whiteToMove);
                    listener.updatePieceSquare(toSq, fromSq, 1, whiteToMove);
                }
                pieceTypeMask[opponent] |= PIECE_TYPE_BIT[1];
            } else if ((0xc000 & move) != 0) {
                // The rook squares are derived from fromSq exactly as in makeMove, so both methods
                // agree on which squares the rook used.
                if ((move & 0x4000) != 0) {
                    rookFromSq = fromSq + 3;
                    rookToSq = fromSq + 1;
                } else {
                    rookFromSq = fromSq - 4;
                    rookToSq = fromSq - 1;
                }
                detachAttacks(4, rookToSq, whiteToMove);
                squares[rookFromSq] = squares[rookToSq];
                squares[rookToSq] = 0;
                // The king's landing square is cleared here; the king itself is put back on fromSq
                // by the common code below.
                squares[toSq] = 0;
                pieceBB[us][0] &= BitUtil.CLEAR_BIT[rookToSq];
                pieceBB[us][4] &= BitUtil.CLEAR_BIT[rookToSq];
                sliders &= BitUtil.CLEAR_BIT[rookToSq];
                pieceBB[us][0] |= BitUtil.BIT[rookFromSq];
                pieceBB[us][4] |= BitUtil.BIT[rookFromSq];
                sliders |= BitUtil.BIT[rookFromSq];
                attachAttacks(4, rookFromSq, whiteToMove);
                // Both vacated squares reopen the rays that makeMove had cut at them.
                addXrays(rookToSq);
                addXrays(toSq);

                if (listener != null) {
                    listener.updatePieceSquare(toSq, fromSq, 6, whiteToMove);
                    listener.updatePieceSquare(rookToSq, rookFromSq, 4,
                            whiteToMove);
                }
            } else {
                squares[toSq] = 0;
                addXrays(toSq);
                if (listener != null) {
                    listener.updatePieceSquare(toSq, fromSq, piece,
                            whiteToMove);
                }
            }
            // The promoted piece is turned back into a pawn. The promoted type loses its mask bit
            // only if no other piece of that type remains, and pieceBB for toSq was already
            // cleared above.
            if (MoveEncoder.isPromotion(move)) {
                if (listener != null) {
                    listener.removePieceScore(fromSq, piece, whiteToMove);
                    listener.addPieceScore(fromSq, 1, whiteToMove);
                }
                pieceTypeMask[opponent ^ 1] |= PIECE_TYPE_BIT[1];
                if (pieceBB[us][piece] == 0L) {
                    pieceTypeMask[us] &= ~PIECE_TYPE_BIT[piece];
                }
                // From here on the common code restores a pawn, not the promoted piece, on fromSq.
                piece = 1;
            }
            // Placing the piece back on fromSq refills that square. Attacks are attached first,
            // and removeXrays then cuts the rays that makeMove had extended through it.
            squares[fromSq] = (whiteToMove ? piece : -piece);
            pieceBB[us][0] |= BitUtil.BIT[fromSq];
            pieceBB[us][piece] |= BitUtil.BIT[fromSq];
            if (IS_SLIDER[piece]) {
                sliders |= BitUtil.BIT[fromSq];
            }
            if (piece == 6) {
                kingSquare[us] = fromSq;
            }
            attachAttacks(piece, fromSq, whiteToMove);
            removeXrays(fromSq);
        }
        // These four values are copied from the snapshot rather than recomputed, which also undoes
        // the side-to-move key and every other XOR applied in makeMove.
        enPassantSquare = undo.enPassant;
        castlingRights = undo.castling;
        hashKey = undo.hashKey;
        pawnKey = undo.pawnKey;
    }

    /**
     * One snapshot per made move, holding the state taken before that move. Slots are reused as
     * makeMove and undoMove move the undoCount index up and down the stack.
     */
    public static final class UndoInfo {
        public int move;
        public int enPassant;
        public int castling;
        /**
         * The captured piece type; undoMove reads it only for capture moves, while en passant
         * restores a pawn without reading it.
         */
        public int captured;
        public long hashKey;
        public long pawnKey;
    }
}
