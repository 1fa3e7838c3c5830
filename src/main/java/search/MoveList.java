package search;

/**
 * Fixed-size list of encoded moves. moves, items, values and entries are one array.
 */
public final class MoveList {
	public int count;
	public final int[] moves = new int[256], items = moves, values = moves, entries = moves;

	public void add(int move) {
		moves[count++] = move;
	}

	public void swap(int i, int j) {
		int move = moves[i];
		moves[i] = moves[j];
		moves[j] = move;
	}

	/** Overwrites the entry at index with the one at last; the count is left to the caller. */
	public void replaceWithLast(int index, int last) {
		moves[index] = moves[last];
	}
}
