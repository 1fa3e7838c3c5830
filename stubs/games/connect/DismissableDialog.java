// Stand-in for the Play Games v2 logger.
package games.connect;

import android.util.Log;

public final class DismissableDialog {
	public static void log(String tag, String message) {
		Log.d(tag, message);
	}
}
