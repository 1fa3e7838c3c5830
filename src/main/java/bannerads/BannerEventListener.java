/*
 * Reacts to the banner's load event: it sets the manager's banner visibility and records
 * loadedTime.
 */
package bannerads;

import android.app.Activity;
import android.view.View;

import com.yandex.mobile.ads.banner.BannerAdEventListener;

import app.time.TimeStamp;

/** Shows the Yandex banner once it is loaded, unless the app is unlocked meanwhile. */
public final class BannerEventListener implements BannerAdEventListener {
    public final BannerAdManager manager;
    public final Activity activity;

    public BannerEventListener(BannerAdManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // With no banner view there is nothing to show, and loadedTime stays as it was.
        if (manager.banner == null) {
            return;
        }
        // The unlock state is read when the ad loads, so a banner that loads after unlocking stays
        // GONE. With no settings the banner is shown.
        boolean unlocked = manager.settings != null && manager.settings.isAppUnlocked();
        manager.banner.setVisibility(unlocked ? View.GONE : View.VISIBLE);
        manager.loadedTime = TimeStamp.now();
    }
}
