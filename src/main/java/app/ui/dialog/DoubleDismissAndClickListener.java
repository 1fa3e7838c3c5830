/*
 * DoubleButtonDialog.setButton uses this click handler when a listener is given. It dismisses the
 * dialog, then passes the clicked view on to that listener.
 */
package app.ui.dialog;

import android.view.View;

public final class DoubleDismissAndClickListener implements View.OnClickListener {
    private final DoubleButtonDialog dialog;
    private final View.OnClickListener listener;

    public DoubleDismissAndClickListener(final DoubleButtonDialog dialog, final View.OnClickListener listener){
        this.dialog=dialog;
        this.listener=listener;
    }

    @Override
    public final void onClick(View view){
        dialog.dismiss();
        listener.onClick(view);
    }
}
