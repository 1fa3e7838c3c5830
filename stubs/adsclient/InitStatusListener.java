// Stand-in for the AdMob SDK's initialization-status listener of AdsCore.
package adsclient;

public final class InitStatusListener {
    public final AdsCore core;

    public InitStatusListener(AdsCore core) {
        this.core = core;
    }
}
