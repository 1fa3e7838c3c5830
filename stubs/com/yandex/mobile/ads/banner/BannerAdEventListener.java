// Stand-in for the Yandex Mobile Ads banner event listener.
package com.yandex.mobile.ads.banner;

public interface BannerAdEventListener {
    void onAdLoaded();
}
