package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import elmelio.chess.R;
import tg.MessageDialog;

// Progress/loading dialog.
public final class WaitingDialog extends MessageDialog {

    // The currently shown waiting dialog.
    public static WaitingDialog current;

    // showWaiting(context): creates the animated-progress dialog, shows it, and stores it as current.
    public static void showWaiting(Context context) {
        WaitingDialog dialog = new WaitingDialog(context);
        // The new dialog is shown before the previous one is dismissed below, so both can be on
        // screen for a moment.
        MessageDialog.show(context, dialog);

        // The R.id.customProgress ImageView gets the R.drawable.progress background,
        // and its AnimationDrawable is started.
        final ImageView image = dialog.findViewById(R.id.customProgress);
        image.setBackgroundResource(R.drawable.progress);

        // The cast holds only while R.drawable.progress is an animation list.
        AnimationDrawable animation = (AnimationDrawable) image.getBackground();
        animation.start();

        // Dismiss any previous waiting dialog and remember the new one.
        final Dialog old = WaitingDialog.current;
        if (old != null) {
            old.dismiss();
        }

        WaitingDialog.current = dialog;
    }

    // dismissWaiting(): dismisses the current waiting dialog if it is showing, then clears it.
    public static void dismissWaiting() {
        try {
            final Dialog current = WaitingDialog.current;
            // A current dialog that is not showing is neither dismissed nor cleared; it stays
            // referenced.
            if (current != null && current.isShowing()) {
                current.dismiss();
                WaitingDialog.current = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public WaitingDialog(Context context) {
        super(context, R.layout.waiting_dialog, R.drawable.message_box);
    }
}
