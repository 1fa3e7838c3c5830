package app.bluetooth;

import android.view.View;

import app.ui.dialog.WaitingDialog;

/**
 * Click listener for button server.
 */
public final class ServerClickListener implements View.OnClickListener {
	/**
	 * Activity this listener acts on.
	 */
	public final BluetoothBaseActivity activity;

	public ServerClickListener(BluetoothBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Requests discoverability, then keeps a waiting dialog up until the handler reports a
		// connection or a failure.
		activity.ensureDiscoverable();
		WaitingDialog.showWaiting(activity);
	}
}
