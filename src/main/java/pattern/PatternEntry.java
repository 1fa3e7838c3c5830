package pattern;

import chess.engine.Board;

/**
 * Endgame table of one material combination. table holds one byte per position: 0 draw, d > 0 the
 * side to move mates in d, d < 0 it is mated in -d.
 */
public final class PatternEntry {
	public byte[] table;
	/** Piece types after the two kings, in index order; negative for black. */
	public int[] pieces;

	/** 0 for a draw, else +-(127 - distance) from the side to move. */
	public int score(Board board) {
		int index = (board.whiteToMove ? 0 : 64 * 64) + board.kingSquare(true) * 64 + board.kingSquare(false);
		long used = 0L;
		for (int piece : pieces) {
			long bits = board.pieceBitboard(Math.abs(piece), piece > 0) & ~used;
			int square = Long.numberOfTrailingZeros(bits);
			used |= 1L << square;
			index = index * 64 + square;
		}
		int distance = table[index];
		return distance == 0 ? 0 : distance > 0 ? 127 - distance : -127 - distance;
	}
}
