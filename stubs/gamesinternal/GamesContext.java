// Stand-in for the Play Games v2 SDK entry as the snapshot writer calls it (see z8.x_2).
package gamesinternal;

import android.content.Context;

public final class GamesContext {
	public static void ensureInitialized() {
		z8.x_2.a();
	}

	public static Context current() {
		return z8.x_2.b();
	}
}
