// Stand-in for an ad SDK's logger.
package aa;

import android.util.Log;

public final class AdLog {
    public static void log(Object tag, String message) {
        Log.d("AdLog", message);
    }
}
