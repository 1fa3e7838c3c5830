/*
 * Two-button message dialog built on the double_button_dialog layout and message_box background,
 * with two factory methods. createVipDialog fills the header, message and buttons but returns the
 * dialog without showing it, so the caller must show it. showTwoButtonDialog fills everything from
 * resource ids and shows the dialog through MessageDialog.show. Both factories rely on setButton,
 * so every click dismisses the dialog before any listener runs.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import elmelio.chess.ChessAppActivity;
import elmelio.chess.R;
import tg.MessageDialog;
import app.common.FeatureFlags;

public class DoubleButtonDialog extends MessageDialog {

    /**
     * Button A is always "later" and only dismisses. Button B gets the resId2 label and runs the
     * listener after dismissal. The header is always the VIP header.
     */
    public static DoubleButtonDialog createVipDialog(ChessAppActivity context, int resId, int resId2, View.OnClickListener listener){
        final DoubleButtonDialog dialog=new DoubleButtonDialog(context);

        final TextView title = dialog.findViewById(R.id.header);
        title.setText(R.string.term_vip_header);

        final TextView message = dialog.findViewById(R.id.message);
        message.setText(context.getResources().getString(resId)+"\n");

        dialog.setButton(R.id.dialogButtonA, R.string.term_button_later, null);
        dialog.setButton(R.id.dialogButtonB, resId2, listener);

        return dialog;
    }

    /**
     * The ids map in order: resId is the header, resId2 the message, resId3 button A and resId4
     * button B. Either listener may be null, which turns its button into a plain close.
     */
    public static void showTwoButtonDialog(Context context, int resId, int resId2, int resId3, int resId4,
                                           View.OnClickListener listener, View.OnClickListener listener2){
        DoubleButtonDialog dialog=new DoubleButtonDialog(context);

        final TextView title = dialog.findViewById(R.id.header);
        title.setText(resId);

        final TextView message = dialog.findViewById(R.id.message);
        message.setText(FeatureFlags.getString(resId2, context)+"\n");

        dialog.setButton(R.id.dialogButtonA, resId3, listener);
        dialog.setButton(R.id.dialogButtonB, resId4, listener2);

        MessageDialog.show(context, dialog);
    }

    public final void setButton(int buttonId, int resId, View.OnClickListener listener){
        Button button = findViewById(buttonId);
        button.setText(resId);

        if(listener==null){
            button.setOnClickListener(new DoubleDismissListener(this));
        }
        else{
            button.setOnClickListener(new DoubleDismissAndClickListener(this, listener));
        }
    }
    public DoubleButtonDialog(Context context){
        super(context, R.layout.double_button_dialog, R.drawable.message_box);
    }
}
