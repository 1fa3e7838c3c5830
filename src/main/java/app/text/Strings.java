/*
 * Concatenation helpers. surround puts the character between prefix and suffix; concat joins any
 * number of parts in order.
 */
package app.text;

public final class Strings {
	public static String surround(char c, String prefix, String suffix) {
		return prefix + c + suffix;
	}

	public static String withSuffix(String text, String suffix) {
		return text + suffix;
	}

	public static String concat(String... parts) {
		StringBuilder builder = new StringBuilder();
		for (String part : parts) {
			// A null part appends the text "null", as StringBuilder does.
			builder.append(part);
		}
		return builder.toString();
	}
}
