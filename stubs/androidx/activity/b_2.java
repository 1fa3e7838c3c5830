// Stand-in for an androidx string-builder helper: appends an int and a char and returns the text.
package androidx.activity;

public final class b_2 {
	public static String c(StringBuilder sb, int value, char end) {
		sb.append(value);
		sb.append(end);
		return sb.toString();
	}
}
