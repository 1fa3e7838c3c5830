// Stand-in for an ad SDK debug logger.
package logging;

import android.util.Log;

public final class AdLog {
    public static void log(Object tag, String message) {
        Log.d(tag != null ? String.valueOf(tag) : "AdLog", message);
    }
}
