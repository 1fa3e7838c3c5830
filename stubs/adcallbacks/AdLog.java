// Stand-in for the AdMob SDK's FullScreenContentCallback: every event is a no-op unless overridden.
package adcallbacks;

public abstract class AdLog {
    public AdLog(int kind) {
    }

    public void onDismissed() {
    }

    public void onShowFailed() {
    }

    public void onImpression() {
    }
}
