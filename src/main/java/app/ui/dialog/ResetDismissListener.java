package app.ui.dialog;

import android.view.View;

/**
 * Closes the history table without touching any saved data.
 */
public final class ResetDismissListener implements View.OnClickListener {
    private final HistoryTable dialog;

    public ResetDismissListener(final HistoryTable dialog){
        this.dialog=dialog;
    }

    @Override
    public final void onClick(View view){
        dialog.dismiss();
    }
}
