// Stand-in for an ad SDK's activity-options helper (no-op).
package ad.interstitial.parser;

import android.app.ActivityOptions;

public final class ActivityOptionsHelper {
    public static void apply(ActivityOptions options) {
    }
}
