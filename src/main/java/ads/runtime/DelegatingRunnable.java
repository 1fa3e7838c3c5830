/*
 * Runs one of four deferred calls chosen by kind, with first and second cast to the types that
 * kind expects. Kind 0 evaluates a script string in a bridge's web view, 1 and 2 pass second to a
 * pw0 or zm0, and every other kind delivers a Bundle through a CallbackRelay.
 */
package ads.runtime;

import android.os.Bundle;

import com.google.android.gms.internal.ads.pw0;
import com.google.android.gms.internal.ads.zm0;

import session.CallbackRelay;

public final class DelegatingRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DelegatingRunnable(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Stores the bundle in first and the relay in second, the reverse of their argument order; the
     * default branch of run() relies on this layout.
     */
    public DelegatingRunnable(CallbackRelay relay, Bundle bundle) {
        this.kind = 3;
        this.second = relay;
        this.first = bundle;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((JsBridge) this.first).host.webView.evaluateJavascript((String) this.second, null);
                return;
            case 1:
                ((pw0) this.first).d.b((String) this.second);
                return;
            case 2:
                ((zm0) this.first).a(this.second);
                return;
            default:
                ((CallbackRelay) this.second).callback.deliver((Bundle) this.first);
                return;
        }
    }
}
