package app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import elmelio.chess.ChessAppActivity;
import elmelio.chess.R;

// Runnable that shows the VIP-proposal double-button dialog.
public final class VipProposalRunnable implements Runnable {
    private final ChessAppActivity activity;
    private final View.OnClickListener listener;

    public VipProposalRunnable(ChessAppActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    // builds the dialog with the buy-VIP proposal message and shows it.
    @Override
    public final void run() {
        // BuyListener is used here as a plain click listener, so it must implement
        // View.OnClickListener.
        View.OnClickListener listener = this.listener;
        DoubleButtonDialog dialog = DoubleButtonDialog.createVipDialog(activity,
                R.string.term_message_buy_vip_proposal, R.string.term_button_buy, listener);
        // createVipDialog does not show the dialog, so the header can still be changed before
        // showDialog.
        TextView header = dialog.findViewById(R.id.header);
        header.setGravity(1); // Gravity.CENTER_HORIZONTAL = 1
        dialog.showDialog();
    }
}
