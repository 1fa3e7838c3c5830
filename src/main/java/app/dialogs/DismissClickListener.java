/*
 * Closes the given ThemedDialog when the bound view is clicked, whatever that view is.
 */
package app.dialogs;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

	public final ThemedDialog dialog;

	public DismissClickListener(ThemedDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
