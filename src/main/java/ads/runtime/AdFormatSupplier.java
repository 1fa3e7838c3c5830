/*
 * Maps an ad request's format string to an xk constant each time q() is called, reading the format
 * afresh on every call.
 */
package ads.runtime;

import com.google.android.gms.internal.ads.nh2;
import com.google.android.gms.internal.ads.xk;

public final class AdFormatSupplier implements nh2 {
    public final AdRequest adRequest;

    public AdFormatSupplier(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    @Override
    public final Object q() {
        String format = this.adRequest.format;
        // Matching is exact and case-sensitive, so "Banner" or any unknown format falls through to
        // AD_INITIATER_UNSPECIFIED, while a null format throws from the string switch.
        switch (format) {
            case "NATIVE":
                return xk.AD_LOADER;
            case "INTERSTITIAL":
                return xk.INTERSTITIAL;
            case "REWARDED":
                return xk.REWARD_BASED_VIDEO_AD;
            case "BANNER":
                return xk.BANNER;
        }
        return xk.AD_INITIATER_UNSPECIFIED;
    }
}
