/*
 * Reads a move string back into origin, target and an optional promotion piece.
 */
package app.chess;

import app.chess.model.Square;

/** Origin, target and promotion read back from ChessMove.toSan text. */
public final class ParsedMove {
    public Square from;
    /** The target square. */
    public Square piece;
    public boolean promotion;
    public PieceType promotedTo;

    public static ParsedMove parse(String notation) {
        ParsedMove move = new ParsedMove();
        // The first square found becomes the origin and each later one overwrites the target;
        // "Ng1f3" skips N, then sets g1 and f3.
        for (int i = 0; i + 1 < notation.length(); i++) {
            char file = notation.charAt(i), rank = notation.charAt(i + 1);
            if (file >= 'a' && file <= 'h' && rank >= '1' && rank <= '8') {
                Square square = Square.parse(notation.substring(i, i + 2));
                if (move.from == null) {
                    move.from = square;
                } else {
                    move.piece = square;
                }
                i++;
            } else if (file == '=') {
                // The letters line up with PieceType ordinals, so "=Q" gives index 1, Queen.
                int index = "KQ RBN".indexOf(rank);
                if (index < 0) {
                    throw new IllegalArgumentException("Bad promotion: " + notation);
                }
                move.promotion = true;
                move.promotedTo = PieceType.values()[index];
            }
        }
        // Text with fewer than two squares, such as "O-O", ends here with an exception.
        if (move.piece == null) {
            throw new IllegalArgumentException("Bad move: " + notation);
        }
        return move;
    }
}
