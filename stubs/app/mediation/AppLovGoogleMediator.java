// Stand-in for a mediation SDK's interstitial holder: nothing loads it, so interstitial stays null.
package app.mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.adutil.AdThrottle;
import core.DismissCallback;

public final class AppLovGoogleMediator {
    private static final AppLovGoogleMediator INSTANCE = new AppLovGoogleMediator();

    public Interstitial interstitial;
    public boolean loaded;
    public AdThrottle throttle = new AdThrottle();
    public Activity activity;
    public DismissCallback dismissCallback;

    public static AppLovGoogleMediator getInstance() {
        return INSTANCE;
    }

    public final class Interstitial {
        /** Shown, then dismissed: the dismiss callback runs on the main looper. */
        public void show() {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (dismissCallback != null) {
                    dismissCallback.onDismiss(null);
                }
            });
        }
    }
}
