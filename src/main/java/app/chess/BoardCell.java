package app.chess;

import com.google.android.gms.internal.ads.BoardPiece;

import app.chess.model.Square;

/** One square of the UI board model and the piece on it (or null). */
public final class BoardCell {
    public final Square square;
    public BoardPiece piece;

    public BoardCell(Square square) {
        this.square = square;
    }
}
