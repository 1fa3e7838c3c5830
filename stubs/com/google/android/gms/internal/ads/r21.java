// Stand-in for the AdMob SDK's worker-thread initialization runnable.
package com.google.android.gms.internal.ads;

import android.app.Activity;

import adsclient.AdsCore;

public final class r21 implements Runnable {
    private final AdsCore core;
    private final Activity activity;

    public r21(AdsCore core, Activity activity, int kind) {
        this.core = core;
        this.activity = activity;
    }

    @Override
    public void run() {
        core.initializeNow(activity);
    }
}
