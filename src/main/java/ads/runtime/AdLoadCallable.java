/*
 * Lets an executor run c7.a_2.a with the cookie cache's view, the request and the listener, as a
 * Callable.
 */
package ads.runtime;

import java.util.concurrent.Callable;

public final class AdLoadCallable implements Callable {
    public final CookieCache cookieCache;
    public final k6.f_2 request;
    public final AdLoadListener listener;

    public AdLoadCallable(CookieCache cookieCache, k6.f_2 request, AdLoadListener listener) {
        this.cookieCache = cookieCache;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        AdLoadListener listener = this.listener;
        c7.a_2.a(this.cookieCache.view, this.request, listener);
        // The result is TRUE whenever the call returns normally; a failure reaches the caller only
        // as an exception from call().
        return Boolean.TRUE;
    }
}
