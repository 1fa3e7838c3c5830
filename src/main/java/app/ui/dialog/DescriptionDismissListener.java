/*
 * Click handler for the description dialog's OK button; it dismisses the dialog it was constructed
 * with.
 */
package app.ui.dialog;

import android.view.View;

public final class DescriptionDismissListener implements View.OnClickListener {
    private final DescriptionDialog dialog;

    public DescriptionDismissListener(final DescriptionDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(final View v) {
        this.dialog.dismiss();
    }

}
