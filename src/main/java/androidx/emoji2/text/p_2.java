package androidx.emoji2.text;

/**
 * App-wide flags: a and c are set by ChessAppActivity (c also allows blocking players), b by the
 * chat dialog.
 */
public final class p_2 {
	public static boolean a = true;
	public static int b;
	public static boolean c;

	/** Null-safe equals. */
	public static boolean b(Object x, Object y) {
		return x == null ? y == null : x.equals(y);
	}
}
