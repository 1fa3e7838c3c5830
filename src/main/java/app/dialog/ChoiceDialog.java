/*
 * Shows a three-button dialog from the choice_dialog layout, closes it on any tap and then reports
 * the tapped button's index to the listener.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import elmelio.chess.R;
import tg.MessageDialog;

/** Sign-in method chooser: Play Games (0), Google (1) or Guest (2). A pick closes the dialog. */
public final class ChoiceDialog extends MessageDialog {
    /**
     * The array order fixes the which value, so the second button reports 1.
     */
    private static final int[] BUTTONS = {R.id.btnChoiceA, R.id.btnChoiceB, R.id.btnChoiceC};
    public OnChoiceListener listener;

    public ChoiceDialog(Context context) {
        super(context, R.layout.choice_dialog, R.drawable.message_box);
        for (int i = 0; i < BUTTONS.length; i++) {
            // Each pass gets its own final copy, so every click handler keeps its own index.
            final int which = i;
            findViewById(BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        // The extra argument is always 0 here; with no listener set, a tap only
                        // closes the dialog.
                        listener.onChoice(which, 0);
                    }
                }
            });
        }
    }

    public void setOnChoiceListener(OnChoiceListener listener) {
        this.listener = listener;
    }
}
