/*
 * Works out whether the target accepts third-party cookies and uses that boolean as the key into
 * the cookie cache's states and pending maps. A cached state that has not expired is delivered at
 * once together with the entry. Otherwise the entry is appended to the pending list for the same
 * key.
 */
package ads.runtime;

import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CookieAcceptanceRunnable implements Runnable {
    public final CookieCache cookieCache;
    public final Object target;
    public final Pair entry;

    public CookieAcceptanceRunnable(CookieCache cookieCache, Object target, Pair entry) {
        this.cookieCache = cookieCache;
        this.target = target;
        this.entry = entry;
    }

    @Override
    public final void run() {
        boolean acceptsThirdParty;
        CookieCache cookieCache = this.cookieCache;
        HashMap pending = cookieCache.pending;
        Object obj = this.target;
        // Non-WebView targets and a missing CookieManager both count as false, so they share the
        // false-keyed state and queue.
        if (obj instanceof WebView) {
            CookieManager cookieManager = p6.o_2.B.e.i();
            if (cookieManager == null) {
                acceptsThirdParty = false;
            } else {
                acceptsThirdParty = cookieManager.acceptThirdPartyCookies((WebView) obj);
            }
        } else {
            acceptsThirdParty = false;
        }
        CookieState state = (CookieState) cookieCache.states.get(Boolean.valueOf(acceptsThirdParty));
        if (state != null) {
            p6.o_2.B.j.getClass();
            // Equal times count as expired, so expiresAt 5000 checked at 5000 sends the entry to
            // the pending list.
            if (state.expiresAt > System.currentTimeMillis()) {
                cookieCache.deliver(state, this.entry, true);
                return;
            }
        }
        // No valid cached state yet: queue the entry until one arrives.
        List list = (List) pending.get(Boolean.valueOf(acceptsThirdParty));
        // Each key's list is created the first time an entry waits on it; repeated entries are
        // appended again, not merged.
        if (list == null) {
            list = new ArrayList();
            pending.put(Boolean.valueOf(acceptsThirdParty), list);
        }
        list.add(this.entry);
    }
}
