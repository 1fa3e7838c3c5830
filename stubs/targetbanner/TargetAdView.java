// Stand-in for the myTarget SDK's banner view: a plain View; a load starts a session and reports "loaded" on the main looper; no network.
package targetbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import ad.interstitial.parser.AdConfig;
import targetads.AdSession;

public class TargetAdView extends View {
    public final AdConfig config = new AdConfig();
    public AdSession session;
    public Listener listener;
    private TargetAdSize adSize;

    public interface Listener {
        void onLoad(TargetAdView view);
    }

    public static final class TargetAdSize {
        public static final TargetAdSize standard = new TargetAdSize(320, 50);
        public final int width;
        public final int height;

        private TargetAdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public TargetAdView(Context context) {
        super(context);
    }

    public void setAdSize(TargetAdSize adSize) {
        this.adSize = adSize;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        // Every load succeeds here, with no network request, and onLoad is posted to the main
        // looper. The myTarget SDK fetches an ad instead and can report that none came.
        new Handler(Looper.getMainLooper()).post(() -> {
            session = new AdSession();
            session.flags.started = true;
            if (listener != null) {
                listener.onLoad(this);
            }
        });
    }
}
