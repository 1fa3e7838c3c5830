/*
 * Appends value and then suffix to the caller's builder, changing it, and returns the builder's
 * full text.
 */
package app.text;

public final class FileNames {
	public static String appendAndBuild(StringBuilder builder, int value, String suffix) {
		return builder.append(value).append(suffix).toString();
	}
}
