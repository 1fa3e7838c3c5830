/*
 * Button handler for a waiting dialog. It notifies the DialogCloser, dismisses the dialog and
 * clears the static WaitingDialog.current slot.
 */
package app.ui.dialog;

import android.view.View;

import app.matchmaking.DialogCloser;

public final class DialogCloseListener implements View.OnClickListener {
    private final DialogCloser closer;
    private final WaitingDialog dialog;

    public DialogCloseListener(final DialogCloser closer, final WaitingDialog dialog){
        this.closer=closer;
        this.dialog=dialog;
    }

    @Override
    public final void onClick(View view){
        // The closer is called first, while the dialog is still showing.
        closer.onDismissed(dialog);
        dialog.dismiss();
        dialog.current=null;
    }
}
