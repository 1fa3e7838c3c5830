// Stand-in for the myTarget SDK's ad-view settings: slot id and auto refresh.
package ad.interstitial.parser;

public final class AdConfig {
    public int slotId;
    public boolean autoRefresh;
}
