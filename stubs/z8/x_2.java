// Stand-in for the Play Games v2 SDK entry: a() checks it was initialised, b() gives the context clients are made for.
package z8;

import android.content.Context;

import playgames.GamesManager;

public final class x_2 {
	public static void a() {
		if (GamesManager.instance.get() == null) throw new IllegalStateException("Play Games SDK is not initialized");
	}

	public static Context b() {
		a();
		return GamesManager.instance.get().currentContext();
	}
}
