/*
 * Builds a parameter map from the builder's base map, an optional action and extra string pairs,
 * then passes it to builder.b with false.
 */
package ads.runtime;

import android.text.TextUtils;
import android.util.Pair;

import com.google.android.gms.internal.ads.nw0;
import com.google.android.gms.internal.ads.pw0;

import java.util.concurrent.ConcurrentHashMap;

public final class ParamMapRunnable implements Runnable {
    public final nw0 builder;
    public final String action;
    public final Pair[] params;

    public ParamMapRunnable(nw0 builder, String action, Pair[] params) {
        this.builder = builder;
        this.action = action;
        this.params = params;
    }

    @Override
    public final void run() {
        pw0 builder = this.builder;

        // The copy means the entries added here never change builder.a.
        ConcurrentHashMap values = new ConcurrentHashMap<>(builder.a);
        if (!TextUtils.isEmpty("action")) {
            String action = this.action;
            if (!TextUtils.isEmpty(action))
                values.put("action", action);
        }

        int i = 0;
        while (i < params.length) {
            Pair pair = params[i];
            String key = (String) pair.first;
            String value = (String) pair.second;
            // пустые ключи и значения не передаются
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                // ConcurrentHashMap rejects null keys and values, so the emptiness checks also
                // keep nulls out. A later pair with the same key overwrites an earlier pair and
                // also overwrites the action entry.
                values.put(key, value);
            }
            i++;
        }

        builder.b(values, false);
    }
}
