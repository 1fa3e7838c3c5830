/*
 * Puts a loaded fallback banner into the layout slot of the given AdMob view and hides that view.
 */
package bannerads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import targetbanner.TargetAdView;

/** The myTarget banner loaded: it takes the place of the AdMob banner that failed. */
public final class MyTargetListener implements TargetAdView.Listener {
    public final InterstitialAdManager manager;
    public final AdView adView;
    public final Activity activity;

    public MyTargetListener(InterstitialAdManager manager, AdView adView, Activity activity) {
        this.manager = manager;
        this.adView = adView;
        this.activity = activity;
    }

    @Override
    public void onLoad(TargetAdView view) {
        // Skips when there is no AdMob view to replace, when the app is unlocked, or when the
        // fallback view already has a parent, which addView would reject.
        if (adView == null || manager.settings != null && manager.settings.isAppUnlocked() || view.getParent() != null) {
            return;
        }
        ViewGroup parent = (ViewGroup) adView.getParent();
        if (parent != null) {
            // Inserting at the AdMob view's index with its layout params puts the fallback in the
            // same position. The AdMob view is hidden, not removed. If the AdMob view has no
            // parent, nothing is added.
            parent.addView(view, parent.indexOfChild(adView), adView.getLayoutParams());
            adView.setVisibility(View.GONE);
        }
    }
}
