// Stand-in for the Play Games v2 SDK entry: checkReady() checks it was initialised, get() gives the context clients are made for.
package app.games;

import android.content.Context;

public final class GamesRuntime {
	public static void checkReady() {
		z8.x_2.a();
	}

	public static Context get() {
		return z8.x_2.b();
	}
}
