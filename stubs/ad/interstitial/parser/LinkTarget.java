// Stand-in for a myTarget SDK internal base class (type only).
package ad.interstitial.parser;

public class LinkTarget {
}
