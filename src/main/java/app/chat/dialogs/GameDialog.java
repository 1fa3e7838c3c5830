/*
 * Text input dialog subclass that adds nothing beyond a constructor taking the context.
 */
package app.chat.dialogs;

import android.content.Context;

import app.ui.dialog.TextInputDialog;

public final class GameDialog extends TextInputDialog {

    public GameDialog(Context context) {
        super(context);
    }
}
