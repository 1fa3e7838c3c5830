/*
 * TextInputDialog.setButton gives this handler to a button with no callback; a click only
 * dismisses.
 */
package app.ui.dialog;

import android.view.View;

public final class InputDismissListener implements View.OnClickListener {
    private final TextInputDialog dialog;

    public InputDismissListener(final TextInputDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public final void onClick(View view){
        dialog.dismiss();
    }
}
