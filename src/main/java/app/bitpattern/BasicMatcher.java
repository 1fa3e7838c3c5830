/*
 * Recognises one narrow family of positions from bitboards, which match reports as 1, else 0. Each
 * of the four static tests joins a piece-type-3 colour check, a piece-type-1 file check and a
 * king-square check; tests three and four swap the sides used by one and two.
 */
package app.bitpattern;

import chess.engine.BitboardMasks;

import chess.engine.Board;

public class BasicMatcher implements PatternMatcher {
    // The checkerboard masks select the squares of one colour; the king test checks a corner region.
    public static boolean matchPatternOne(Board board) {
        // An empty bitboard passes; any type-3 bit on a masked square, or any type-1 bit outside
        // fileMasks[0], rejects the position.
        if ((board.pieceBitboard(3, true) & 0x55aa55aa55aa55aaL) != 0 || (board.pieceBitboard(1, true) & (~BitboardMasks.fileMasks[0])) != 0) {
            return false;
        }
        int iKingSquare = board.kingSquare(false);
        // Shift and mask split the square into row and column: square 57 gives 7 and 1 and
        // matches, while square 58 gives column 2 and fails.
        return (iKingSquare >> 3) >= 6 && (iKingSquare & 7) <= 1;
    }

    public static boolean matchPatternTwo(Board board) {
        if ((board.pieceBitboard(3, true) & 0xaa55aa55aa55aa55L) != 0 || (board.pieceBitboard(1, true) & (~BitboardMasks.fileMasks[7])) != 0) {
            return false;
        }
        int iKingSquare = board.kingSquare(false);
        return (iKingSquare >> 3) >= 6 && (iKingSquare & 7) >= 6;
    }

    public static boolean matchPatternThree(Board board) {
        if ((board.pieceBitboard(3, false) & 0xaa55aa55aa55aa55L) != 0 || (board.pieceBitboard(1, false) & (~BitboardMasks.fileMasks[0])) != 0) {
            return false;
        }
        int iKingSquare = board.kingSquare(true);
        return (iKingSquare >> 3) <= 1 && (iKingSquare & 7) <= 1;
    }

    public static boolean matchPatternFour(Board board) {
        if ((board.pieceBitboard(3, false) & 0x55aa55aa55aa55aaL) != 0 || (board.pieceBitboard(1, false) & (~BitboardMasks.fileMasks[7])) != 0) {
            return false;
        }
        int iKingSquare = board.kingSquare(true);
        return (iKingSquare >> 3) <= 1 && (iKingSquare & 7) >= 6;
    }

    @Override // app.bitpattern.PatternMatcher
    public int match(Board board) {
        // A pair of tests counts only when the side whose king it inspects has a zero
        // pieceTypeMask.
        if ((board.pieceTypeMask(false) == 0 && (matchPatternTwo(board) || matchPatternOne(board))) || (board.pieceTypeMask(true) == 0 && (matchPatternFour(board) || matchPatternThree(board)))) {
            return 1;
        }
        return 0;
    }
}
