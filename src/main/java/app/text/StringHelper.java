/*
 * Two small helpers: a new builder seeded with text, and plain two-part concatenation.
 */
package app.text;

public final class StringHelper {
	public static StringBuilder builderOf(String text) {
		return new StringBuilder(text);
	}

	public static String concat(String a, String b) {
		return a + b;
	}
}
