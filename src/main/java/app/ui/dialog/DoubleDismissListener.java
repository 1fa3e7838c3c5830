/*
 * DoubleButtonDialog.setButton uses this click handler for a null listener; a click only dismisses
 * the dialog.
 */
package app.ui.dialog;

import android.view.View;

public final class DoubleDismissListener implements View.OnClickListener {
    private final DoubleButtonDialog dialog;

    public DoubleDismissListener(final DoubleButtonDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public final void onClick(View view){
        dialog.dismiss();
    }
}
