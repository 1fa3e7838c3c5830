/*
 * Supplies the request's adUnit field through q(), read at each call.
 */
package ads.runtime;

import com.google.android.gms.internal.ads.nh2;

public final class ConfigSupplier implements nh2 {
    public final AdRequest adRequest;

    public ConfigSupplier(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    @Override
    public final Object q() {
        return this.adRequest.adUnit;
    }
}
