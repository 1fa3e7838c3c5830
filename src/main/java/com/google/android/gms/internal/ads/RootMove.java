package com.google.android.gms.internal.ads;

/** A root move of the search (a) and the nodes its last search took (b). */
public final class RootMove {
	public int a;
	public int b;

	public RootMove() {
	}
}
