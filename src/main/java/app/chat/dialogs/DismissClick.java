/*
 * Click listener that closes the blocked-players dialog it was built with; that dialog uses it for
 * its OK button.
 */
package app.chat.dialogs;

import android.view.View;

public final class DismissClick implements View.OnClickListener {
    
    public final BlockedPlayersDialog dialog;

    public DismissClick(BlockedPlayersDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
