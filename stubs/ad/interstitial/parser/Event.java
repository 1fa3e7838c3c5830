// Stand-in for a myTarget SDK internal type (type only).
package ad.interstitial.parser;

public class Event {
}
