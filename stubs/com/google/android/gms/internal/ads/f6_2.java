// Stand-in for the UMP consent SDK's update-success callback of the splash: loads and shows the consent form if required.
package com.google.android.gms.internal.ads;

import android.app.Activity;

import app.ads.ConsentFormListener;
import consent.PrivacyForm;
import consent.SuccessListener;
import core.DismissCallback;
import elmelio.chess.ChessSplashActivity;

public final class f6_2 implements SuccessListener {
    public final Activity activity;
    public final int kind;
    public final Object callback;

    public f6_2(Activity activity, int kind, Object callback) {
        this.activity = activity;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        PrivacyForm.show(activity, new ConsentFormListener((ChessSplashActivity) activity, (DismissCallback) callback));
    }
}
