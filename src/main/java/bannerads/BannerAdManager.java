/*
 * Process-wide holder of the game screen's banner view, its ad unit, its activity and the time of
 * the last load. getInstance creates the single instance on first use. It fills settings from
 * FeatureFlags.instance whenever settings is still null.
 */
package bannerads;

import android.app.Activity;

import com.yandex.mobile.ads.banner.BannerAdView;

import app.chess.game.ChessGameHost;
import app.common.FeatureFlags;
import app.time.TimeStamp;

/** The Yandex banner of the game screen and the time it was last loaded. */
public final class BannerAdManager {
    private static BannerAdManager instance;

    public BannerAdView banner;
    public ChessGameHost settings;
    public TimeStamp loadedTime = TimeStamp.now();
    public Activity activity;
    public String adUnitId;

    public static BannerAdManager getInstance() {
        if (instance == null) {
            instance = new BannerAdManager();
        }
        // Checked on every call, so settings that were null at first are picked up later.
        if (instance.settings == null) {
            instance.settings = FeatureFlags.instance;
        }
        return instance;
    }

    public void setup(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }
}
