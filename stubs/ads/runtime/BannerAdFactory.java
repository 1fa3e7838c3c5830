// Stand-in for an ad SDK's banner ad-request factory (merged part; no caller).
package ads.runtime;

import wrappers.ObjectWrapper;

public class BannerAdFactory {
    public Object context;

    public BannerAdFactory createAdRequest(Object... args) {
        return this;
    }

    public ObjectWrapper wrap() {
        return null;
    }
}
