/*
 * Decides whether a full-screen ad may show. A static check compares wall-clock time with a launch
 * timestamp stored in preferences, while each instance keeps its own monotonic start time and
 * suppressed and paused flags.
 */
package app.adutil;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

/** Spacing of full-screen ads. */
public final class AdThrottle {
    public boolean suppressed;
    public boolean paused;
    public long startTime = SystemClock.elapsedRealtime();

    /** True when at least millis passed since the ads SDK was launched (pref KEY_ADS_SKD_LAUNCH_TIME). */
    public static boolean isReady(Activity activity, long millis) {
        if (activity == null) {
            return false;
        }
        // A missing key reads as 0, so the difference is the whole epoch time and the check
        // passes.
        long launched = activity.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getLong("KEY_ADS_SKD_LAUNCH_TIME", 0L);
        return System.currentTimeMillis() - launched >= millis;
    }

    public boolean isSuppressed() {
        return suppressed;
    }

    public boolean isPaused() {
        return paused;
    }

    public long elapsedMillis() {
        return SystemClock.elapsedRealtime() - startTime;
    }

    public void restart() {
        startTime = SystemClock.elapsedRealtime();
    }
}
