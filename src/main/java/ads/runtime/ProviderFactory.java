/*
 * Provider whose q() builds one of four objects from three injected providers, chosen by type.
 * Type 0 selects the signal source or the cache entry by a mode integer and pairs it with the
 * y50.a executor; type 1 builds a th0; type 2 builds an mt0 from signal text; any other type goes
 * through createDefault to a ta1. The providers are read on each call, so every q() returns a new
 * object.
 */
package ads.runtime;

import com.google.android.gms.internal.ads.ao0;
import com.google.android.gms.internal.ads.ch1;
import com.google.android.gms.internal.ads.dl0;
import com.google.android.gms.internal.ads.gq0;
import com.google.android.gms.internal.ads.kq0;
import com.google.android.gms.internal.ads.mh2;
import com.google.android.gms.internal.ads.mt0;
import com.google.android.gms.internal.ads.nh2;
import com.google.android.gms.internal.ads.nv0;
import com.google.android.gms.internal.ads.og0;
import com.google.android.gms.internal.ads.oh1;
import com.google.android.gms.internal.ads.ok0;
import com.google.android.gms.internal.ads.pb0;
import com.google.android.gms.internal.ads.ph0;
import com.google.android.gms.internal.ads.rp0;
import com.google.android.gms.internal.ads.sh2;
import com.google.android.gms.internal.ads.ta1;
import com.google.android.gms.internal.ads.th0;
import com.google.android.gms.internal.ads.wh2;
import com.google.android.gms.internal.ads.wl0;
import com.google.android.gms.internal.ads.x50;
import com.google.android.gms.internal.ads.y50;

public final class ProviderFactory implements nh2 {
    public final int type;
    public final wh2 first;
    public final wh2 second;
    public final wh2 third;

    /**
     * Fixes type 1, and the arguments arrive in the order third, first, second.
     */
    public ProviderFactory(ph0 third, mh2 first, mh2 second) {
        this.type = 1;
        this.third = third;
        this.first = first;
        this.second = second;
    }

    /**
     * Reads first, second and third in that order and pairs their values with the y50.a executor
     * after rp0.l.
     */
    public ta1 createDefault() {
        x50 executor = y50.a;
        rp0.l(executor);
        nv0 firstValue = (nv0) this.first.q();
        oh1 secondValue = ((ok0) this.second).a();
        String thirdValue = (String) this.third.q();
        return new ta1(executor, firstValue, secondValue, thirdValue);
    }

    @Override
    public final Object q() {
        int i = this.type;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    return createDefault();
                }
                // Type 2 requires first to be a TypedSupplier whose target is a SignalHolder, and
                // it reads text directly rather than through q().
                String text = (String) ((SignalHolder) ((TypedSupplier) this.first).target).text;
                gq0 secondValue = (gq0) ((og0) this.second).q();
                kq0 thirdValue = ((pb0) this.third).a();
                return new mt0(text, secondValue, thirdValue);
            }
            ch1 thirdValue = ((ph0) this.third).a();
            dl0 firstValue = (dl0) ((mh2) this.first).q();
            wl0 secondValue = (wl0) ((mh2) this.second).q();
            return new th0(thirdValue, firstValue, secondValue);
        }
        // The source and the cache entry are both fetched before the mode check, so both providers
        // run even though one value is dropped.
        Object source = (SignalSource) ((mh2) this.first).q();
        CacheEntry cacheEntry = (CacheEntry) ((mh2) this.second).q();
        x50 executor = y50.a;
        rp0.l(executor);
        // Mode 2 uses the cache entry instead of the signal source.
        Object selected = ((Integer) ((mh2) this.third).q()).intValue() == 2 ? cacheEntry : source;
        return new ao0(selected, executor);
    }

    /**
     * Type 0, 1, 2 or any other value selects the branch in q(); type 1 here behaves like the
     * three-argument constructor.
     */
    public ProviderFactory(sh2 first, sh2 second, sh2 third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
