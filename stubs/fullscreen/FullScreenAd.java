// Stand-in for the AdMob full-screen ad loader: no ad network here, so no ad is ever delivered.
package fullscreen;

import android.app.Activity;

import adsapi.AdRequestData;

public final class FullScreenAd {
    public static void load(Activity activity, String adUnitId, AdRequestData request, LoadHandler handler) {}
}
