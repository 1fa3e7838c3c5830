// Stand-in for the AdMob SDK's LoadAdError: an error code.
package adsapi;

public final class LoadFailure {
    public final int code;

    public LoadFailure(int code) {
        this.code = code;
    }
}
