/*
 * Banner listener built by AdManager.showBanner that moves visibility between AdManager's banner
 * fields and reports results through its callbacks. On error code 3 it requests into bannerView
 * and hands secondaryView on as the next retry, so the chain stops once a retry view is null. A
 * load hides the previous view and shows the current one, unless the app became ad-free.
 */
package app.ads;

import adsapi.BannerListenerBase;
import adsapi.LoadFailure;

import android.view.View;

import com.google.android.gms.ads.AdView;

import core.DismissCallback;

import elmelio.chess.ChessAppActivity;

public final class AdViewListener extends BannerListenerBase {

    public final AdManager manager;
    /**
     * View to request into after a code-3 failure; null means no further retry.
     */
    public final AdView bannerView;
    public final ChessAppActivity activity;
    public final AdView secondaryView;
    
    public AdViewListener(AdManager manager, AdView bannerView, ChessAppActivity activity, AdView secondaryView) {
        super();
        this.manager = manager;
        this.bannerView = bannerView;
        this.activity = activity;
        this.secondaryView = secondaryView;
    }

    public void onAdClosed() {
        // nop
    }

    public void onAdFailedToLoad(LoadFailure errorCode) {
        // Example: views A, B and C, with a failure on A, record A as manager.bannerView and
        // request into B with C as the retry. A failure on B then requests into C with no retry.
        if(errorCode.code == 3 && bannerView != null) {
            manager.bannerView = manager.adView;
            manager.showBanner(activity, bannerView, secondaryView, null);
        } else if(manager.loadCallback != null) {
            DismissCallback cb = manager.loadCallback;
            cb.onFinished(manager);
        }
    }

    public void onAdImpression() {
        // nop
    }

    public void onAdLoaded() {
        // When ad-free at load time, the loaded banner is hidden instead of shown.
        if(manager.state.isAdFree()) {
            if(manager.adView != null) {
                manager.adView.setVisibility(View.GONE);
            }
        } else {
            if(manager.bannerView != null) {
                manager.bannerView.setVisibility(View.GONE);
            }
            if(manager.adView != null) {
                manager.adView.setVisibility(View.VISIBLE);
            }
            if(manager.callback != null) {
                manager.callback.onDismiss(manager);
            }
        }
    }

    public void onAdOpened() {
        manager.state.markShown();
    }
    
    public void onAdClicked() {
        // nop
    }


}
