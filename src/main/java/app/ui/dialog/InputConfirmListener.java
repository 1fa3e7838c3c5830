/*
 * OK-button handler for TextInputDialog. It reads the text typed into the view with id message,
 * passes it to the PasswordCallback, then dismisses the dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import elmelio.chess.R;

public final class InputConfirmListener implements View.OnClickListener {
    private final TextInputDialog dialog;
    private final zg.PasswordCallback input;

    public InputConfirmListener(final TextInputDialog dialog,
                                final zg.PasswordCallback input){
        this.dialog=dialog;
        this.input=input;
    }

    @Override
    public final void onClick(View view){
        final Dialog dialog = this.dialog;
        final EditText text = dialog.findViewById(R.id.message);
        // An empty field reaches the callback as an empty string, not as null.
        final String pass = text.getText().toString();
        // The callback runs before the dismissal, while the dialog is still showing.
        input.onPasswordEntered(pass);
        dialog.dismiss();
    }
}
