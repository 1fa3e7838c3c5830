// Stand-in for the Yandex Mobile Ads initialization callback of the app (logs only).
package sdkinit;

import android.util.Log;

import com.yandex.mobile.ads.common.InitializationListener;

public final class SdkInitCallback implements InitializationListener {
    public final int kind;

    public SdkInitCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onInitializationCompleted() {
        Log.d("MobileAds", "SDK initialized");
    }
}
