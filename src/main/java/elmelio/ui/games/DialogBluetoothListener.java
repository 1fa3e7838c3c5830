/*
 * Handles the Bluetooth button of the new-game dialog. It dismisses the dialog first and then, if
 * a callback was given, passes it the button stored at construction, so the callback runs after
 * the dialog is gone.
 */
package elmelio.ui.games;

import android.view.View;
import android.widget.Button;

import core.DismissCallback;

public final class DialogBluetoothListener implements View.OnClickListener {
    public final NewGameDialog dialog;
	public final DismissCallback bluetoothListener;
	public final Button bluetoothButton;

    public DialogBluetoothListener(
        NewGameDialog dialog, DismissCallback bluetoothListener, Button bluetoothButton) {

        this.dialog = dialog;
        this.bluetoothListener = bluetoothListener;
        this.bluetoothButton = bluetoothButton;
    }

    @Override
    public final void onClick(
    		final View view) {

    	this.dialog.dismiss();
    	
    	DismissCallback listener = this.bluetoothListener; 
    			
    	if(listener != null) {
        	listener.onButtonSelected(this.bluetoothButton);
    	}
    }
}
