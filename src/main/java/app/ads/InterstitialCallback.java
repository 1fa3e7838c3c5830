/*
 * Handles fullscreen events for AdManager's interstitial. Dismissal clears the ad, starts loading
 * the next one from the stored unit ids, and runs the pending callback. A show failure clears the
 * ad and runs the callback without reloading. Impressions go to the flag state.
 */
package app.ads;

import adcallbacks.AdLog;

public final class InterstitialCallback extends AdLog {

    public final AdManager manager;
    
    public InterstitialCallback(AdManager manager) {
        super(0);
        this.manager = manager;
    }
    
    public void onDismissed(){
        manager.interstitialAd = null;

        manager.loadInterstitial(manager.activity, manager.adUnitId, manager.fallbackAdUnitId);

        // Cleared after the call so each show runs its callback at most once.
        if(manager.pendingCallback != null) {
            manager.pendingCallback.onFinished(null);
            manager.pendingCallback = null;
        }
    }

    public void onShowFailed(){
        manager.interstitialAd = null;

        if(manager.pendingCallback != null) {
            manager.pendingCallback.onFinished(null);
            manager.pendingCallback = null;
        }
    }

    public void onImpression(){
        manager.state.onImpression();
    }

}
