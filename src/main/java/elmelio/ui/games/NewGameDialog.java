/*
 * Builds and shows the new-game dialog unless the repository disables dialogs. It seeds the
 * single-player box from preferences and wires the two side buttons to WhiteStartListener and
 * BlackStartListener. The online and Bluetooth buttons are shown only when the repository enables
 * them. Through the static currentDialog it dismisses the previously shown dialog, so at most one
 * stays open.
 */
package elmelio.ui.games;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import app.callback.StartCallback;
import core.DismissCallback;
import app.util.Utils;
import tg.MessageDialog;
import elmelio.chess.R;

public final class NewGameDialog extends MessageDialog {
    /**
     * The last dialog shown. Showing a new one dismisses this first.
     */
    public static NewGameDialog currentDialog;

    public NewGameDialog(final Context context, final int layoutResID, final int resourceID) {
        super(context, layoutResID, resourceID);
    }

    public static void showNewGameDialog(
            final Context context,
            final BaseGameRepository game,
            final OnColorSelectedListener colorListener,
            final StartCallback startListener,
            final DismissCallback onlineListener,
            final DismissCallback bluetoothListener) {
		
		if(game.dialogsEnabled == false) {
			return;
		}

        final NewGameDialog dialog = new NewGameDialog(context, R.layout.new_board_game_dialog, R.drawable.message_box);
        
        CheckBox beginWhitesBox = (CheckBox) dialog.findViewById(R.id.beginWhitesBox);
		// The begin-whites box is revealed only when a start callback exists, since only that
		// callback receives its value.
		if(startListener != null) {
			beginWhitesBox.setVisibility(View.VISIBLE);
		}
		
        CheckBox singlePlayerBox = (CheckBox) dialog.findViewById(R.id.singlePlayerBox);
        
        // Defaults to single player when nothing is stored.
        boolean isSinglePlayer = game.preferences
        		.getBoolean("IsSinglePlayer", true);
        
        singlePlayerBox.setChecked(isSinglePlayer);
        
        // With parental control available, the box stays editable only while no parental password
        // is stored. A stored password locks it at the value just loaded.
        if(game.parentalControlAvailable == true) {

        	String parentalControlPassword = game.preferences.getString("ParentalControlPsw", "");
            
            boolean enabled = Utils.isNullOrEmpty(parentalControlPassword);
            
			singlePlayerBox.setEnabled(enabled);
		}
        
        Button cancelButton = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        cancelButton.setOnClickListener(new DismissListener(dialog));
        
        ImageButton btn = (ImageButton) dialog.findViewById(R.id.dialogButtonSkinA);

        // The skin image and its accessibility description come from the repository, and a
        // resource id of 0 or less keeps what the layout defines.
        if (game.getWhiteSquareColor() > 0) {
            btn.setImageResource(game.getWhiteSquareColor());
        }
        
	    if(game.getWhiteNewGameTitle() > 0) {
			int resID = game.getWhiteNewGameTitle();
			String text = game.context.getString(resID);
			btn.setContentDescription(text);
		}
        btn.setOnClickListener(new WhiteStartListener(game, singlePlayerBox, colorListener, startListener, beginWhitesBox, dialog));

        btn = (ImageButton) dialog.findViewById(R.id.dialogButtonSkinB);

        if (game.getBlackSquareColor() > 0) {
            btn.setImageResource(game.getBlackSquareColor());
        }
        
	    if(game.getBlackNewGameTitle() > 0) {
			int resID = game.getBlackNewGameTitle();
			String text = game.context.getString(resID);
			btn.setContentDescription(text);
		}
        btn.setOnClickListener(new BlackStartListener(game, singlePlayerBox, colorListener, startListener, beginWhitesBox, dialog));

        Button onlineButton = (Button) dialog.findViewById(R.id.dialogButtonOnline);
        
		// The click listener is attached only when the button is shown.
		if(game.onlineEnabled == true) {
			onlineButton.setVisibility(View.VISIBLE);
			onlineButton.setOnClickListener(new DialogOnlineListener(dialog, onlineListener, onlineButton));
		}
		else {
			onlineButton.setVisibility(View.GONE);
		}

        btn = (ImageButton) dialog.findViewById(R.id.dialogButtonBluetooth);
        
		if(game.bluetoothEnabled == true) {
			btn.setVisibility(View.VISIBLE);
			btn.setOnClickListener(new DialogBluetoothListener(dialog, bluetoothListener, onlineButton));
		}
		else {
			btn.setVisibility(View.GONE);
		}

        // Errors while dismissing the previous dialog are ignored so the new one still shows.
        try {
            if(currentDialog != null) {
            	currentDialog.dismiss();
            }
        }
        catch(Exception error) {}

        // Kept so that the next call can dismiss this dialog.
        currentDialog = dialog;

        dialog.show();
    }
}
