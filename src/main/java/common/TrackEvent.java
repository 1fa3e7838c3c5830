package common;

import java.util.List;
import java.util.NoSuchElementException;

/** Time-control settings of the engine. */
public final class TrackEvent {
	/** Thinking time per search, in ms. */
	public int limit = 3000;

	public static Object last(List list) {
		if (list.isEmpty()) {
			throw new NoSuchElementException("List is empty.");
		}
		return list.get(list.size() - 1);
	}
}
