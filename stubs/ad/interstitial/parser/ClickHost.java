// Stand-in for a myTarget SDK internal holding a click dispatcher.
package ad.interstitial.parser;

import android.content.Context;

public class ClickHost {
    public Dispatcher dispatcher;

    public interface Dispatcher {
        void handleAction(ClickAction action, Object extra, int source, Context context);
    }
}
