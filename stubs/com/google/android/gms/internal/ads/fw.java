// Stand-in for the AdMob SDK's InterstitialAd: showing reports an impression, then the dismissal, on the main looper.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import adcallbacks.AdLog;

public class fw {
    private AdLog callback;

    public void setContentCallback(AdLog callback) {
        this.callback = callback;
    }

    public void f(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onImpression();
                callback.onDismissed();
            }
        });
    }
}
