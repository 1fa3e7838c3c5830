// Stand-in for the AdMob SDK's AdView: a plain View; a load reports "loaded" on the main looper; no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import adsapi.AdRequestData;
import adsapi.BannerListenerBase;

public class AdView extends View {
    private BannerListenerBase listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(BannerListenerBase listener) {
        this.listener = listener;
    }

    public void a(AdRequestData request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }
}
