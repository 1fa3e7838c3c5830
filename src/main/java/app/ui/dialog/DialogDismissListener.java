/*
 * Dismiss callback for a waiting dialog. It notifies the DialogCloser, dismisses the stored dialog
 * and clears the static WaitingDialog.current slot.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import app.matchmaking.DialogCloser;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    private final DialogCloser closer;
    private final WaitingDialog dialog;

    public DialogDismissListener(final DialogCloser closer, final WaitingDialog dialog){
        this.closer=closer;
        this.dialog=dialog;
    }

    @Override
    public final void onDismiss(DialogInterface d){
        // The d argument is ignored; everything acts on the WaitingDialog stored at construction.
        closer.onDismissed(dialog);
        dialog.dismiss();
        dialog.current=null;
    }
}
