/*
 * Cancel-button click handler: it dismisses the dialog without calling its ActionListener.
 */
package app.ui.actions;

import android.view.View;

public final class ActionCancelListener implements View.OnClickListener {
	public final ActionDialog dialog;

	public ActionCancelListener(ActionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
