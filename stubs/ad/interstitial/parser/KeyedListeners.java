// Stand-in for a myTarget SDK internal listener registry (type only).
package ad.interstitial.parser;

public class KeyedListeners {
    public interface KeyedListener {
    }
}
