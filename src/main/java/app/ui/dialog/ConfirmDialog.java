/*
 * Builds and shows a yes/cancel confirmation on the two-button layout. The caller's resource id
 * becomes the header and the body is the standard are-you-sure text.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import elmelio.chess.R;
import tg.MessageDialog;
import app.common.FeatureFlags;

public final class ConfirmDialog extends DoubleButtonDialog {
    public static void showConfirm(Context context, int resId, View.OnClickListener listener){
        ConfirmDialog dialog=new ConfirmDialog(context);
        final TextView title = dialog.findViewById(R.id.header);

        title.setText(resId);

        final TextView message = dialog.findViewById(R.id.message);
        // The appended newline leaves an empty line under the message text.
        message.setText(FeatureFlags.getString(R.string.term_message_are_you_sure, context)+"\n");

        dialog.setButton(R.id.dialogButtonA, R.string.term_button_yes, listener);
        // With a null listener, cancel only dismisses; only yes runs the caller's listener, after
        // the dismissal.
        dialog.setButton(R.id.dialogButtonB, R.string.term_button_cancel, null);

        MessageDialog.show(context, dialog);
    }
    public ConfirmDialog(Context context) { super(context); }
}
