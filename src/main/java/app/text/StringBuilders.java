/*
 * Starts a new builder holding a, b and c in that order, ready for more appending.
 */
package app.text;

public final class StringBuilders {
	public static StringBuilder of(String a, String b, String c) {
		return new StringBuilder(a).append(b).append(c);
	}
}
