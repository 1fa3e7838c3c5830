package bits;

/**
 * Bitboard helpers: square 0 is a1, 63 is h8.
 */
public final class BitUtil {
	/** BIT[sq] = 1L << sq; the other names are the same array. */
	public static final long[] BIT = new long[64], squareMasks = BIT, squareBit = BIT, singleBits = BIT;
	/** CLEAR_BIT[sq] = ~(1L << sq); the other names are the same array. */
	public static final long[] CLEAR_BIT = new long[64], clearMasks = CLEAR_BIT, clearMask = CLEAR_BIT,
			clearBits = CLEAR_BIT, lowestBits = CLEAR_BIT;

	static {
		for (int sq = 0; sq < 64; sq++) {
			BIT[sq] = 1L << sq;
			CLEAR_BIT[sq] = ~(1L << sq);
		}
	}

	/** Index of the lowest set bit; 64 for 0. */
	public static int lowestBit(long bits) {
		return Long.numberOfTrailingZeros(bits);
	}

	public static int lowestSquare(long bits) {
		return Long.numberOfTrailingZeros(bits);
	}

	public static int bitScan(long bits) {
		return Long.numberOfTrailingZeros(bits);
	}

	public static int lowestBitIndex(long bits) {
		return Long.numberOfTrailingZeros(bits);
	}

	public static int popCount(long bits) {
		return Long.bitCount(bits);
	}

	public static int bitCount(long bits) {
		return Long.bitCount(bits);
	}
}
