// Stand-in for the AdMob SDK's logger.
package adsutil;

import android.util.Log;

public final class LogUtil {
    public static void warn(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void info(String message) {
        Log.i("Ads", message);
    }
}
