/*
 * Fills Zobrist hashing keys at class load from a fixed-seed generator, so every run gets the same
 * keys.
 */
package chess.engine;

import java.util.Random;

public final class ZobristKeys {
	
	public static final Random random = new Random(4711);
	
	/**
	 * indexed by [side][pieceType][square]
	 */
	public static final long[][][] pieceKeys = new long [2][7][64];
	public static final long[] enPassantKeys = new long[64];
	public static final long[] castlingKeys = new long[16];
	
	static {

		// Keys are drawn from one shared generator in loop order, so changing the loops changes
		// every key.
		for (int pt = 0; pt <= 6; ++pt) {
			for (int square = 0; square < 64; ++ square) {
				pieceKeys[0][pt][square] = random.nextLong();
				pieceKeys[1][pt][square] = random.nextLong();
				enPassantKeys[square] = random.nextLong();
			}
		}
		
		for (int i = 0; i < 16; i++) {
			castlingKeys[i] = random.nextLong();
		}
	}
	
}
