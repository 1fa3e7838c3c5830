/*
 * Handles the online button of the new-game dialog. It dismisses the dialog first and then, if a
 * callback was given, passes it the stored button, so the callback runs with the dialog already
 * closed.
 */
package elmelio.ui.games;

import android.view.View;
import android.widget.Button;

import core.DismissCallback;

public final class DialogOnlineListener implements View.OnClickListener {
    public final NewGameDialog dialog;
	public final DismissCallback onlineListener;
	public final Button onlineButton;

    public DialogOnlineListener(
        NewGameDialog dialog, DismissCallback onlineListener, Button onlineButton) {

        this.dialog = dialog;
        this.onlineListener = onlineListener;
        this.onlineButton = onlineButton;
    }

    @Override
    public final void onClick(
    		final View view) {

    	this.dialog.dismiss();
    	
    	DismissCallback listener = this.onlineListener; 
    			
    	if(listener != null) {
        	listener.onButtonSelected(this.onlineButton);
    	}
    }
}
