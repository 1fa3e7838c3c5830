/*
 * Shows the end-of-game results dialog when run: the message resource text, an OK button tied to
 * okListener and, only when a revenge callback is given, a visible Revenge button. The static
 * DialogHost listener, when set, binds to the dialog before it is shown.
 */
package elmelio.ui.games;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import core.DismissCallback;
import elmelio.chess.R;
import tg.MessageDialog;

public final class ResultDialogRunnable implements Runnable {
    public final Context context;
    public final GameSettings settings;
    public final int messageId;
    public final DismissCallback okListener;
    public final DismissCallback revengeListener;

    public ResultDialogRunnable(Context context, GameSettings settings, int messageId, DismissCallback okListener,
                         DismissCallback revengeListener) {
        this.context = context;
        this.settings = settings;
        this.messageId = messageId;
        this.okListener = okListener;
        this.revengeListener = revengeListener;
    }

    @Override
    public final void run() {
        DialogHost dialog = new DialogHost(context, R.layout.results_dialog, R.drawable.message_box);
        TextView tv = (TextView) dialog.findViewById(R.id.message);
        tv.setText(settings.resources.getString(messageId) + "\n");
        dialog.setButton(R.string.term_button_ok, okListener);
        if (revengeListener != null) {
            Button revengeButton = (Button) dialog.findViewById(R.id.dialogButtonRevenge);
            revengeButton.setVisibility(View.VISIBLE);
            // A touch listener fires the callback; RevengeTouchListener decides what counts as a
            // click and then closes the dialog.
            revengeButton.setOnTouchListener(new RevengeTouchListener(dialog, revengeListener));
        }
        if (DialogHost.listener != null) {
            DialogHost.listener.bindView(dialog);
        }
        MessageDialog.showDialog(context, dialog);
    }
}
