package com.google.android.gms.internal.ads;

/**
 * Merged holder. c00(): material signature counter of the endgame table parser (piece codes 1..5
 * per side; d() counts the two kings too). c00(owner, kind, source): the SDK callback object
 * stored by GameStatusHolder.accept and TaskAdapter.accept, which keeps its arguments.
 */
public final class c00 {
	public final int[][] counts = new int[2][7];
	public Object a;
	public int kind;
	public Object c;

	public c00() {
	}

	public c00(Object a, int kind, Object c) {
		this.a = a;
		this.kind = kind;
		this.c = c;
	}

	/** Adds one piece of the type for white (true) or black. */
	public void e(int piece, boolean white) {
		counts[white ? 0 : 1][piece]++;
	}

	public int b(int piece, boolean white) {
		return counts[white ? 0 : 1][piece];
	}

	/** All pieces, kings included. */
	public int d() {
		int total = 2;
		for (int[] side : counts) {
			for (int n : side) {
				total += n;
			}
		}
		return total;
	}
}
