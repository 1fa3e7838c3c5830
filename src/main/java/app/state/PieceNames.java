/*
 * Looks up localized piece names in string resources. The BoardPiece overload builds the colour
 * word and takes the type word from the PieceType overload, joining them with one space, colour
 * first. describePiece returns the same text. color is a static field, so one value is shared by
 * the whole process.
 */
package app.state;

import android.content.Context;

import app.chess.PieceColor;
import app.chess.PieceType;
import com.google.android.gms.internal.ads.BoardPiece;
import elmelio.chess.R;

/** Spoken piece names and the colour of the local player in a remote game. */
public final class PieceNames {
    public static PieceColor color;

    public static String getPieceName(Context context, PieceType type) {
        switch (type) {
            case King:
                return context.getString(R.string.term_chess_piece_king);
            case Queen:
                return context.getString(R.string.term_chess_piece_queen);
            case Rook:
                return context.getString(R.string.term_chess_piece_rook);
            case Bishop:
                return context.getString(R.string.term_chess_piece_bishop);
            case Knight:
                return context.getString(R.string.term_chess_piece_knight);
            // Any type not named above, Pawn included, gives the pawn name. A null type throws a
            // NullPointerException at the switch.
            default:
                return context.getString(R.string.term_chess_piece_pawn);
        }
    }

    /** Colour and name, e.g. "white king". */
    public static String getPieceName(Context context, BoardPiece piece) {
        // Only WHITE selects the white word. Any other value, null included, gives the black word.
        String side = context.getString(piece.c == PieceColor.WHITE ? R.string.term_piece_white : R.string.term_piece_black);
        return side + " " + getPieceName(context, piece.d);
    }

    public static String describePiece(Context context, BoardPiece piece) {
        return getPieceName(context, piece);
    }
}
