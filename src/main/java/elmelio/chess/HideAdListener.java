/*
 * Hides the BannerAdManager banner view each time this dismiss callback fires, when a banner
 * exists; onCreate installs it on AdManager.
 */
package elmelio.chess;

import android.view.View;

import bannerads.BannerAdManager;

import core.DismissCallback;

public final class HideAdListener implements DismissCallback {
    @Override
    public final void onDismiss(Object data) {
        View view = BannerAdManager.getInstance().banner;
        if (view != null)
            view.setVisibility(View.GONE);

    }
}
