package chess.engine;

/** Engine piece type codes, as stored (with a sign for the colour) in Board.squares. */
public final class Pieces {
	public static final int None = 0, Pawn = 1, Knight = 2, Bishop = 3, Rook = 4, Queen = 5, King = 6;
}
