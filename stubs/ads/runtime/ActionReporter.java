// Stand-in for an ad SDK action reporter built from a parameter map.
package ads.runtime;

public class ActionReporter {
    public ActionReporter(com.google.android.gms.internal.ads.nw0 params) {
    }
}
