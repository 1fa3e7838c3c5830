/*
 * Holds one stored search result: the key, the move, a 16-bit score, and flags packing the depth
 * with the kind of bound.
 */
package chess.engine;

public final class TranspositionEntry {
	public short flags;
	public int move;
	public short score;
	public long key;
	
	public final void store(int move2, long hashKey, int depth, int best, int originalAlpha, int beta) {
        key = hashKey;
        move = move2;
        score = (short) best;
        // Depth keeps only its low 14 bits, so an exact result at depth 48 gives flag bits 0xC030.
        flags = (short) (0x3FFF & depth);
        // Upper bound, lower bound or exact score:
        if (best <= originalAlpha)
            flags |= 0x4000;
        else if (best >= beta)
            flags |= 0x8000;
        else
            flags |= 0xC000;

    }
}
