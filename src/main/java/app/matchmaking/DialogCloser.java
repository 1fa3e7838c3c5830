package app.matchmaking;

import app.ui.dialog.WaitingDialog;

/** Told when a waiting dialog is closed. */
public interface DialogCloser {
    void onDismissed(WaitingDialog dialog);
}
