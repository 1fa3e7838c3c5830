/*
 * Refines BasicMatcher for the case where one side's pieceTypeMask is exactly 1, returning 2 or 3
 * by side to move, and 0 otherwise; it never returns 1 and does not call the inherited match.
 */
package app.bitpattern;

import chess.engine.BitboardMasks;

import chess.engine.Board;

public final class ExtendedMatcher extends BasicMatcher {
    @Override // app.bitpattern.BasicMatcher, app.bitpattern.PatternMatcher
    public final int match(Board board) {
        if (board.pieceTypeMask(false) == 1) {
            long bitboard = board.pieceBitboard(1, false);
            // Besides test two or test one, side false's type-1 pieces must also avoid
            // fileMasks[6] or fileMasks[1] respectively.
            if ((matchPatternTwo(board) && (BitboardMasks.fileMasks[6] & bitboard) == 0) || (matchPatternOne(board) && (bitboard & BitboardMasks.fileMasks[1]) == 0)) {
                if (board.whiteToMove) {
                    return 3;
                }
                return 2;
            }
        }
        if (board.pieceTypeMask(true) == 1) {
            long bitboard2 = board.pieceBitboard(1, true);
            if ((matchPatternFour(board) && (bitboard2 & BitboardMasks.fileMasks[6]) == 0) || (matchPatternThree(board) && (bitboard2 & BitboardMasks.fileMasks[1]) == 0)) {
                // Values are swapped relative to the first branch: white to move gives 2 here but
                // 3 there.
                if (board.whiteToMove) {
                    return 2;
                }
                return 3;
            }
        }
        return 0;
    }
}
