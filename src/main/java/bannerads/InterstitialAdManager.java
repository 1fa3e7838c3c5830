package bannerads;

import android.content.Context;

import targetbanner.TargetAdView;

import app.chess.game.ChessGameHost;
import app.common.FeatureFlags;

/** The myTarget placements: the interstitial slot and the fallback banner view. */
public final class InterstitialAdManager {
    private static InterstitialAdManager instance;

    public Context context;
    public ChessGameHost settings;
    public boolean reloadEnabled;
    public int slotId;
    public TargetAdView targetView;

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        if (instance.settings == null) {
            instance.settings = FeatureFlags.instance;
        }
        return instance;
    }

    /** Remembers the slot; with no ads SDK here nothing is fetched, so no reload is pending. */
    public void load(int slotId, Context context) {
        this.slotId = slotId;
        this.context = context;
        this.reloadEnabled = false;
    }
}
