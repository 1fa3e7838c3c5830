/*
 * Text-entry dialog built on the text_input_dialog layout. With a PasswordCallback, setButton's
 * button passes the typed text on and closes the dialog; with null, the button only closes it.
 */
package app.ui.dialog;

import android.content.Context;
import android.widget.Button;

import elmelio.chess.R;
import tg.MessageDialog;

public class TextInputDialog extends MessageDialog {
    public final void setButton(int buttonId, int resId, zg.PasswordCallback listener){
        Button button = findViewById(buttonId);
        button.setText(resId);

        if(listener==null){
            button.setOnClickListener(new InputDismissListener(this));
        }
        else{
            button.setOnClickListener(new InputConfirmListener(this, listener));
        }
    }
    public TextInputDialog(Context context){
        super(context, R.layout.text_input_dialog, R.drawable.message_box);
    }
}
