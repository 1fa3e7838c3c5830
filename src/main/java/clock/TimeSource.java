package clock;

import java.util.Date;

/** Wall clock; each getInstance() carries the current time in now. */
public final class TimeSource {
	public final Object now = new Date();

	public static TimeSource getInstance() {
		return new TimeSource();
	}
}
