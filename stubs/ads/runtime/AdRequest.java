// Stand-in for an ad SDK's ad request: its ad unit.
package ads.runtime;

public class AdRequest {
    public String adUnit;
}
