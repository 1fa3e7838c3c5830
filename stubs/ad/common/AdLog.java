// Stand-in for an ad SDK's base data provider with a logger.
package ad.common;

import android.util.Log;

public class AdLog {
    public AdLog(int kind) {
    }

    public static void log(Object tag, String message) {
        Log.d("AdLog", message);
    }
}
