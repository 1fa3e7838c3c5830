// Stand-in for an index precondition check.
package games.connect;

public final class IndexChecks {
	public static int checkElementIndex(int index, int size) {
		if (index < 0 || index >= size) throw new IndexOutOfBoundsException("index " + index + ", size " + size);
		return index;
	}
}
