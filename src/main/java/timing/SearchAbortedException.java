package timing;

/** Thrown inside the search when the time is up; the root keeps its best move so far. */
public final class SearchAbortedException extends Exception {
	public SearchAbortedException() {
	}
}
