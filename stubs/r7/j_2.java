// Stand-in for the Play services Preconditions.checkArgument.
package r7;

public final class j_2 {
	public static void a(String message, boolean condition) {
		if (!condition) throw new IllegalArgumentException(message);
	}
}
