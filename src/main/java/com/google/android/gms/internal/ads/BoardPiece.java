package com.google.android.gms.internal.ads;

import app.chess.PieceColor;
import app.chess.PieceType;

/** A chess piece of the UI board model. */
public final class BoardPiece {
    private static final String LETTERS = "KQPRBN";

    public PieceColor c;
    public PieceType d;

    public BoardPiece(PieceColor color, int unused, PieceType type) {
        this.c = color;
        this.d = type;
    }

    /** Piece from its FEN letter: upper case is White. Returns null for any other character. */
    public static BoardPiece a(char letter) {
        int index = LETTERS.indexOf(Character.toUpperCase(letter));
        if (index < 0) {
            return null;
        }
        return new BoardPiece(Character.isUpperCase(letter) ? PieceColor.WHITE : PieceColor.BLACK, 5, PieceType.values()[index]);
    }

    /** FEN letter of this piece. */
    public char letter() {
        char letter = LETTERS.charAt(d.ordinal());
        return c == PieceColor.WHITE ? letter : Character.toLowerCase(letter);
    }
}
