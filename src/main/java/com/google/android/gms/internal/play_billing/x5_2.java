package com.google.android.gms.internal.play_billing;

/** Merged holder: data source of the endgame table builder, and the addSuppressed helper. */
public final class x5_2 {

	public x5_2() {
	}

	/** Attaches other to e as a suppressed exception (not to itself). */
	public static void b(Throwable e, Throwable other) {
		if (e != other) {
			e.addSuppressed(other);
		}
	}
}
