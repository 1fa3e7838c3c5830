// Stand-in for the ad SDK logger.
package u6;

import android.util.Log;

public final class l_2 {
    public static void f(String message) {
        Log.d("Ads", message);
    }

    public static void h(String message, Throwable t) {
        Log.w("Ads", message, t);
    }
}
