/*
 * Click handler that only dismisses the LoadGameDialog it was built with; it resets nothing.
 */
package app.ui.dialog;

import dialogs.LoadGameDialog;
import android.view.View;

public final class ResetDismissListener implements View.OnClickListener {
    private final LoadGameDialog dialog;

    public ResetDismissListener(final LoadGameDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public final void onClick(View view){
        dialog.dismiss();
    }
}
