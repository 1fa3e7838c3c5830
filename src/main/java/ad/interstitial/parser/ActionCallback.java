/*
 * Routes a callback by its stored kind and target. onEvent treats the target as a ViewHolder: it
 * dismisses the holder's dismisser if there is one, releases the holder, and then passes its
 * promoAd and view context to its listener. invoke with kind 1 reports the target's isPlaying
 * value to onIsPlayingChanged, and any other kind hands target and listener to zn0.e.
 */
package ad.interstitial.parser;

import android.content.Context;

import yads.ce2;
import yads.me2;
import yads.mf1;
import yads.zn0;

public final class ActionCallback implements j0.OptionClickListener, z1.ListenerList.Event, mf1 {
    /**
     * Only invoke reads kind; onEvent ignores it.
     */
    public final int kind;
    public final Object target;

    public ActionCallback(int actionId, Object self) {
        this.kind = actionId;
        this.target = self;
    }

    @Override
    public void onEvent(Context context) {
        ViewHolder self = (ViewHolder) target;
        Dismisser dismisser = self.dismisser;
        if (dismisser != null) {
            dismisser.dismiss();
        }
        self.release();
        self.listener.handleClick(self.promoAd, self.view.getContext());
    }

    @Override
    public void invoke(Object listener) {
        switch (kind) {
            case 1:
                ((w1.PlayerEvents.Listener) listener).onIsPlayingChanged(((f2.PlayerController) target).isPlaying());
                break;
            default:
                zn0.e((ce2) target, (me2) listener);
                break;
        }
    }
}
