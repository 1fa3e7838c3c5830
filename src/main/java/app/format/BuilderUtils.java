/*
 * Appends value and suffix to the builder and returns its whole text.
 */
package app.format;

public final class BuilderUtils {
	public static String concat(StringBuilder builder, Object value, String suffix) {
		return builder.append(value).append(suffix).toString();
	}
}
