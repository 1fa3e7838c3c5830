/*
 * Supplies the request format lower-cased with Locale.ROOT, so "BANNER" becomes "banner" on any
 * device locale, after passing it to rp0.l.
 */
package ads.runtime;

import com.google.android.gms.internal.ads.nh2;
import com.google.android.gms.internal.ads.rp0;

import java.util.Locale;

public final class LowerCaseStringSupplier implements nh2 {
    public final AdRequest adRequest;

    public LowerCaseStringSupplier(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    @Override
    public final Object q() {
        AdRequest adRequest = this.adRequest;
        String lowerCase = adRequest.format.toLowerCase(Locale.ROOT);
        rp0.l(lowerCase);
        return lowerCase;
    }
}
