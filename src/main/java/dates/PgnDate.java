/*
 * Wraps a Date and formats it on demand as a PGN header date. today() captures the current moment,
 * and toString formats it in the default time zone.
 */
package dates;

import java.text.SimpleDateFormat;
import java.util.Date;

/** A date in PGN header form, "yyyy.MM.dd". */
public final class PgnDate {
	public final Date date;

	public PgnDate(Date date) {
		this.date = date;
	}

	public static PgnDate today() {
		return new PgnDate(new Date());
	}

	@Override
	public String toString() {
		return new SimpleDateFormat("yyyy.MM.dd").format(date);
	}
}
