// Stand-in for the Play Games v2 logger.
package playgames;

import android.util.Log;

public final class GamesLog {
	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}
}
