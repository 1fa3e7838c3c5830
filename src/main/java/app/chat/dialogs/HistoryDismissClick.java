/*
 * Click listener that closes the online games history dialog; it is wired to that dialog's cancel
 * button.
 */
package app.chat.dialogs;

import android.view.View;

public final class HistoryDismissClick implements View.OnClickListener {

    public final OnlineGamesHistoryDialog dialog;

    public HistoryDismissClick(OnlineGamesHistoryDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
