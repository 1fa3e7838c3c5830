// Stand-in for an ad SDK's ad request: its ad unit and format.
package ads.runtime;

public class AdRequest {
    public String adUnit;
    public String format;
}
