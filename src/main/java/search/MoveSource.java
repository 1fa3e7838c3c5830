package search;

/** Hands out moves one at a time to the search. */
public interface MoveSource {
	/** The next move, or -1 when none is left. */
	int nextMove();

	void reset();

	/** Told about a move that caused a beta cutoff. */
	void recordKiller(int move);
}
