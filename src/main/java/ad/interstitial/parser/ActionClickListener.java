/*
 * Turns a click on a view into a call to the host's dispatcher, handing over the action stored in
 * this listener.
 */
package ad.interstitial.parser;

import android.content.Context;
import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final ClickHost host;
    
    public final ClickAction action;
    
    public ActionClickListener(ClickHost host, ClickAction action) {
        this.host = host;
        this.action = action;
    }
    
    @Override
    public final void onClick(View view) {
        // The call passes null, the constant 1 and the clicked view's own context along with the
        // action.
        host.dispatcher.handleAction(action, null, 1, view.getContext());
    }
}
