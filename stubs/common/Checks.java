// Stand-in for the Play services state checks.
package common;

public final class Checks {
	public static void checkState(String message, boolean expression) {
		if (!expression) throw new IllegalStateException(message);
	}
}
