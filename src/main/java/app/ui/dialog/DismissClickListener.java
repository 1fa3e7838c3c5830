/*
 * ButtonDialog attaches this click handler to a button that has no listener; a click only
 * dismisses.
 */
package app.ui.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    private final ButtonDialog dialog;

    public DismissClickListener(ButtonDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public final void onClick(View view){
        dialog.dismiss();
    }
}
