// Stand-in for an ad SDK's cookie cache (no-op).
package ads.runtime;

public class CookieCache {
    public void applyFlag(boolean flag, boolean persist) {
    }
}
