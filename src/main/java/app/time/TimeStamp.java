package app.time;

import java.util.Calendar;
import java.util.Date;

/** A point in time; value holds the java.util.Date. */
public final class TimeStamp {
	public final Object value;

	public TimeStamp(long millis) {
		value = new Date(millis);
	}

	public static TimeStamp now() {
		return new TimeStamp(System.currentTimeMillis());
	}

	public static TimeStamp getInstance() {
		return now();
	}

	/** Local midnight of the current day (callers compare getTime() values for equality). */
	public static TimeStamp today() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return new TimeStamp(calendar.getTimeInMillis());
	}

	@Override
	public String toString() {
		return value.toString();
	}
}
