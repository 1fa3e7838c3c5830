// Stand-in for the AdMob SDK's AdListener: every event is a no-op unless overridden.
package adsapi;

public abstract class BannerListenerBase {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadFailure error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }
}
