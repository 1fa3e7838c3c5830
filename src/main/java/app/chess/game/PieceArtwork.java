/*
 * Maps an art style and a colour to six drawable ids, one per piece type, and answers lookups by
 * piece type. forColor picks the set with a switch on the style and a ternary on the colour. The
 * constructor stores the ids in a fixed order, and imageFor reads them back by PieceType ordinal.
 */
package app.chess.game;

import app.chess.PieceColor;
import app.chess.PieceType;
import elmelio.chess.R;

/** Piece drawables of one colour in one art style. */
public final class PieceArtwork {
    public enum ArtStyle { Classic, Wooden, OldSchool }

    /** The king: the picture standing for the whole set. */
    public final int imageId;
    /** Indexed by PieceType ordinal. */
    private final int[] images;

    private PieceArtwork(int king, int queen, int pawn, int rook, int bishop, int knight) {
        // This order must match PieceType's declaration order, because imageFor indexes by
        // ordinal; reordering the enum or these arguments swaps the pictures. For example, a type
        // with ordinal 2 gets the pawn drawable, and one with ordinal 5 gets the knight.
        this.images = new int[]{king, queen, pawn, rook, bishop, knight};
        this.imageId = king;
    }

    public int imageFor(PieceType type) {
        // A null type throws NullPointerException, and an ordinal above 5 throws
        // ArrayIndexOutOfBoundsException.
        return images[type.ordinal()];
    }

    public static PieceArtwork forColor(ArtStyle style, PieceColor color) {
        boolean white = color == PieceColor.WHITE;
        switch (style) {
            case Wooden:
                return white
                        ? new PieceArtwork(R.drawable.piece_wooden_white_king, R.drawable.piece_wooden_white_queen, R.drawable.piece_wooden_white_pawn,
                        R.drawable.piece_wooden_white_rook, R.drawable.piece_wooden_white_bishop, R.drawable.piece_wooden_white_knight)
                        : new PieceArtwork(R.drawable.piece_wooden_black_king, R.drawable.piece_wooden_black_queen, R.drawable.piece_wooden_black_pawn,
                        R.drawable.piece_wooden_black_rook, R.drawable.piece_wooden_black_bishop, R.drawable.piece_wooden_black_knight);
            case OldSchool:
                return white
                        ? new PieceArtwork(R.drawable.piece_oldschool_white_king, R.drawable.piece_oldschool_white_queen, R.drawable.piece_oldschool_white_pawn,
                        R.drawable.piece_oldschool_white_rook, R.drawable.piece_oldschool_white_bishop, R.drawable.piece_oldschool_white_knight)
                        : new PieceArtwork(R.drawable.piece_oldschool_black_king, R.drawable.piece_oldschool_black_queen, R.drawable.piece_oldschool_black_pawn,
                        R.drawable.piece_oldschool_black_rook, R.drawable.piece_oldschool_black_bishop, R.drawable.piece_oldschool_black_knight);
            // Classic is reached through default, so Classic and any style not matched above get
            // the classic art.
            default:
                return white
                        ? new PieceArtwork(R.drawable.piece_classic_white_king, R.drawable.piece_classic_white_queen, R.drawable.piece_classic_white_pawn,
                        R.drawable.piece_classic_white_rook, R.drawable.piece_classic_white_bishop, R.drawable.piece_classic_white_knight)
                        : new PieceArtwork(R.drawable.piece_classic_black_king, R.drawable.piece_classic_black_queen, R.drawable.piece_classic_black_pawn,
                        R.drawable.piece_classic_black_rook, R.drawable.piece_classic_black_bishop, R.drawable.piece_classic_black_knight);
        }
    }
}
