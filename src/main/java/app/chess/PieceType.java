package app.chess;

/** Order matters: callers switch on the ordinal. */
public enum PieceType {
    King, Queen, Pawn, Rook, Bishop, Knight
}
