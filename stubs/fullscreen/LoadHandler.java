// Stand-in for the AdMob full-screen ad load callback.
package fullscreen;

import adsapi.LoadFailure;

public abstract class LoadHandler {
    public abstract void onFailed(LoadFailure failure);

    public abstract void onLoaded(Object ad);
}
