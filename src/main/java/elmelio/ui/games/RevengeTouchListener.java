/*
 * Touch handler for the Revenge button: when MessageDialog.isClick judges the event a click, it
 * runs the callback and then closes the dialog.
 */
package elmelio.ui.games;

import android.view.MotionEvent;
import android.view.View;

import core.DismissCallback;
import tg.MessageDialog;

public final class RevengeTouchListener implements View.OnTouchListener {
    public final DialogHost dialog;
    public final DismissCallback listener;

    public RevengeTouchListener(DialogHost dialog, DismissCallback listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final boolean onTouch(View btn, MotionEvent event) {
        if (MessageDialog.isClick(btn, event)) {
            listener.onAction(btn);
            dialog.dismiss();
            return true;
        }
        // Returning false leaves other touch events unconsumed.
        return false;
    }
}
