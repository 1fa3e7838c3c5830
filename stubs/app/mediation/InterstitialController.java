// Stand-in for an ad SDK's interstitial controller: nothing loads it, so interstitialAd stays null.
package app.mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.adutil.AdThrottle;
import core.DismissCallback;

public final class InterstitialController {
    private static final InterstitialController INSTANCE = new InterstitialController();

    public Activity activity;
    public AdThrottle throttle = new AdThrottle();
    public Interstitial interstitialAd;
    public DismissCallback dismissCallback;

    public static InterstitialController getInstance() {
        return INSTANCE;
    }

    public final class Interstitial {
        /** Shown, then dismissed: the dismiss callback runs on the main looper. */
        public void show(Activity activity) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (dismissCallback != null) {
                    dismissCallback.onDismiss(null);
                }
            });
        }
    }
}
