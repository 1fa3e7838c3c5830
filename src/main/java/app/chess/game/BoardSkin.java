package app.chess.game;

import app.chess.PieceColor;
import app.chess.PieceType;
import elmelio.ui.games.IndexHolder;

/** A board skin: square and background drawables plus the two piece sets (previewId is on IndexHolder). */
public final class BoardSkin extends IndexHolder {
    public PieceArtwork whitePieces;
    public PieceArtwork blackPieces;
    public int darkSquare;
    public int darkSquareActiveDarker;
    public int darkSquareActiveLighter;
    public int lightSquare;
    public int lightSquareActiveDarker;
    public int lightSquareActiveLighter;
    public int boardBackground;
    /** Frame and coordinate colour; 0 = default. */
    public int primaryColor;
    public int secondaryColor;

    public BoardSkin() {
    }

    /** Drawable of a piece. */
    public int getCellStyle(PieceType type, PieceColor color) {
        return (color == PieceColor.WHITE ? whitePieces : blackPieces).imageFor(type);
    }
}
