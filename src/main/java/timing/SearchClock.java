package timing;

import common.TrackEvent;

/**
 * Time control of one search: the search aborts once elapsed() reaches currentLimit (ms). The
 * root driver sets startTime and currentLimit = limit when it starts.
 */
public final class SearchClock {
	public long startTime, checkTime, nextCheck, abortTime;
	public int limit, currentLimit, countdown, checkInterval;

	public SearchClock(TrackEvent event) {
		limit = currentLimit = event.limit;
		startTime = checkTime = nextCheck = System.currentTimeMillis();
		abortTime = startTime + limit;
		// Nodes between clock reads; the search rescales it to about 100 ms.
		countdown = checkInterval = 1000;
	}

	public int elapsed() {
		return (int) (System.currentTimeMillis() - startTime);
	}
}
