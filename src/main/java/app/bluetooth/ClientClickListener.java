package app.bluetooth;

import android.view.View;

/**
 * Click listener for button client.
 */
public final class ClientClickListener implements View.OnClickListener {
	/**
	 * Activity this listener acts on.
	 */
	public final BluetoothBaseActivity activity;

	public ClientClickListener(BluetoothBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Goes through startClientFlow so subclasses can check permissions before the device list
		// opens.
		activity.startClientFlow();
	}
}
