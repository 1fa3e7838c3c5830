/*
 * Defers CookieCache.applyFlag to a Runnable, passing the stored flag and false when it runs.
 */
package ads.runtime;

public final class AsyncFlagUpdater implements Runnable {
    public final CookieCache cookieCache;
    public final boolean flag;

    public AsyncFlagUpdater(CookieCache cookieCache, boolean flag) {
        this.cookieCache = cookieCache;
        this.flag = flag;
    }

    @Override
    public final void run() {
        this.cookieCache.applyFlag(this.flag, false);
    }
}
