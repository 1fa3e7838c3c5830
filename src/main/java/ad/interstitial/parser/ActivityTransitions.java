/*
 * Static entry point that hands the given activity options unchanged to the helper.
 */
package ad.interstitial.parser;

import android.app.ActivityOptions;

public abstract class ActivityTransitions {

    public static void applyOptions(ActivityOptions options) {

        ActivityOptionsHelper.apply(options);
    }
}
