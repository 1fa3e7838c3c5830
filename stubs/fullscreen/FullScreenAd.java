// Stand-in for the AdMob full-screen ad loader: no network; a load reports a loaded interstitial on the main looper.
package fullscreen;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.fw;

import adsapi.AdRequestData;

public final class FullScreenAd {
    public static void load(Activity activity, String adUnitId, AdRequestData request, final LoadHandler handler) {
        new Handler(Looper.getMainLooper()).post(() -> handler.onLoaded(new fw()));
    }
}
