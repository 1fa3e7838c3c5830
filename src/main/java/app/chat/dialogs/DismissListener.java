/*
 * Click listener that closes the chat settings dialog it holds; it is attached to that dialog's OK
 * button.
 */
package app.chat.dialogs;

import android.view.View;

public final class DismissListener implements View.OnClickListener {

    public final ChatSettingsDialog dialog;

    public DismissListener(ChatSettingsDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
