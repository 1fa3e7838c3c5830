/*
 * Provider whose q() reads one value from target, with type choosing both the cast and the value
 * returned.
 */
package ads.runtime;

import com.google.android.gms.internal.ads.hn0;
import com.google.android.gms.internal.ads.ls;
import com.google.android.gms.internal.ads.nh2;
import com.google.android.gms.internal.ads.rp0;

import java.util.HashSet;
import java.util.Locale;

public final class TypedSupplier implements nh2 {
    public final int type;
    public final Object target;

    public TypedSupplier(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object q() {
        switch (this.type) {
            case 0:
                // Returns a new mutable set holding only the lower-cased format, so "REWARDED"
                // gives {"rewarded"}; getClass() throws first when the request is null.
                AdRequest adRequest = (AdRequest) this.target;
                adRequest.getClass();
                HashSet hashSet = new HashSet();
                hashSet.add(adRequest.format.toLowerCase(Locale.ROOT));
                return hashSet;
            case 1:
                ls value = (ls) ((bb.z0_2) this.target).a;
                rp0.l(value);
                return value;
            case 2:
                return (String) ((SignalHolder) this.target).text;
            // Any type other than 0 to 2 returns the hn0 target's h field.
            default:
                return ((hn0) this.target).h;
        }
    }
}
