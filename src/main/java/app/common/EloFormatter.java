package app.common;

public final class EloFormatter {
	/** Signed rating change with one decimal, e.g. "+12.5" or "-3.0". */
	public static String format(float value) {
		return String.format("%+.1f", value);
	}
}
