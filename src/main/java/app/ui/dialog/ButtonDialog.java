/*
 * A MessageDialog whose buttons get their labels from string resources, and every button closes
 * the dialog when clicked.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import tg.MessageDialog;

public final class ButtonDialog extends MessageDialog {
    public static final int zeroValue = 0;

    public final void setButton(int buttonId, int resId, View.OnClickListener listener){
        Button button = findViewById(buttonId);
        button.setText(resId);

        // A null listener gives a button that only dismisses; otherwise the dialog is dismissed
        // first and the caller's listener runs after.
        if(listener==null){
            button.setOnClickListener(new DismissClickListener(this));
        }
        else{
            button.setOnClickListener(new DismissAndClickListener(this, listener));
        }
    }

    public ButtonDialog(Context context, int layout, int backgroundId) { super(context, layout, backgroundId); }
}
