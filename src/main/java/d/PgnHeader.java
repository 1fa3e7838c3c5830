/*
 * Joins open, value and close into a new StringBuilder that callers can keep appending to.
 */
package d;

public final class PgnHeader {
	public static StringBuilder begin(String open, String value, String close) {
		return new StringBuilder(open).append(value).append(close);
	}
}
