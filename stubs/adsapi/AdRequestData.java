// Stand-in for the AdMob SDK's AdRequest (no options are used).
package adsapi;

public final class AdRequestData {
    public AdRequestData(Builder builder) {
    }

    public static final class Builder {
    }
}
