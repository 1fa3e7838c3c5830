/*
 * Provider that returns one value drawn from a single target object, with type choosing both the
 * cast of target and what is taken from it. Type 5 and the default branch build new objects on
 * each call, while the other cases return fields read at call time.
 */
package ads.runtime;

import com.google.android.gms.internal.ads.ao0;
import com.google.android.gms.internal.ads.aq0;
import com.google.android.gms.internal.ads.fi0;
import com.google.android.gms.internal.ads.hn0;
import com.google.android.gms.internal.ads.iq0;
import com.google.android.gms.internal.ads.kh1;
import com.google.android.gms.internal.ads.kq0;
import com.google.android.gms.internal.ads.mo;
import com.google.android.gms.internal.ads.mr0;
import com.google.android.gms.internal.ads.nh2;
import com.google.android.gms.internal.ads.pb0;
import com.google.android.gms.internal.ads.ph2;
import com.google.android.gms.internal.ads.ro0;
import com.google.android.gms.internal.ads.rp0;
import com.google.android.gms.internal.ads.sk;
import com.google.android.gms.internal.ads.wv0;
import com.google.android.gms.internal.ads.x50;
import com.google.android.gms.internal.ads.y50;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class ProviderSupplier implements nh2 {
    public final int type;
    /**
     * Its class must match the type, or q() throws ClassCastException.
     */
    public final Object target;

    public ProviderSupplier(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object q() {
        switch (this.type) {
            case 0:
                return ((AdRequest) this.target).placement;
            case 1:
                kh1 value = (kh1) ((SignalHolder) this.target).data;
                rp0.l(value);
                return value;
            case 2:
                return ((hn0) this.target).d;
            case 3:
                return ((ro0) this.target).b;
            case 4:
                JSONObject jSONObject = (JSONObject) ((bb.f_2) this.target).b;
                rp0.l(jSONObject);
                return jSONObject;
            case 5:
                kq0 build = ((pb0) ((fi0) this.target).b).a();
                aq0 wrapped = new aq0(build);
                iq0 holder = new iq0();
                holder.a = wrapped;
                return holder;
            default:
                x50 executor = y50.a;
                rp0.l(executor);
                mr0 input = (mr0) this.target;
                // Both input providers are read before the flag check, so they run even when the
                // result ends up empty.
                sk source = (sk) input.b.q();
                Map<String, String> map = (Map) ((ph2) input.c).q();
                wv0 listener = new wv0(source, map);
                Set set;
                // With mo.K4 off, callers get an empty immutable set and no ao0; with it on, they
                // get a one-element set wrapping the wv0 with the y50.a executor.
                if (((Boolean) q6.s_2.d.c.a(mo.K4)).booleanValue()) {
                    set = Collections.singleton(new ao0(listener, executor));
                } else {
                    set = Collections.EMPTY_SET;
                }
                rp0.l(set);
                return set;
        }
    }
}
