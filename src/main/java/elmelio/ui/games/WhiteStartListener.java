/*
 * Handles the light-side button of the new-game dialog. It stores the single-player choice and the
 * white side on the repository, tells the optional color listener, calls the optional start
 * callback, and then dismisses the dialog.
 */
package elmelio.ui.games;

import android.view.View;
import android.widget.CheckBox;

import app.callback.StartCallback;
import app.chess.PieceColor;

public final class WhiteStartListener implements View.OnClickListener {

    public final BaseGameRepository game;
    public final CheckBox singlePlayerBox;
    public final OnColorSelectedListener colorListener;
    public final StartCallback startListener;
    public final CheckBox beginWhitesBox;
    public final NewGameDialog dialog;

    public WhiteStartListener(
        BaseGameRepository game, CheckBox singlePlayerBox, OnColorSelectedListener colorListener, StartCallback startListener, CheckBox beginWhitesBox, NewGameDialog dialog) {

        this.game = game;
        this.singlePlayerBox = singlePlayerBox;
        this.colorListener = colorListener;
        this.startListener = startListener;
        this.beginWhitesBox = beginWhitesBox;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(
    		final View view) {

    	boolean isSinglePlayer = this.singlePlayerBox.isChecked();
    	
    	this.game.setSinglePlayer(isSinglePlayer);

        boolean isWhites = true;
        
        this.game.setMyCheckersWhite(isWhites);
        
        PieceColor color = isWhites ? PieceColor.WHITE : PieceColor.BLACK; 
        
    	if(this.colorListener != null) {
    		this.colorListener.onColorChosen(color); 
    	}
        
        if(this.startListener != null) {
        	// Both checkboxes are read at click time. The begin-whites box is visible only when a
        	// start callback exists, and only this call passes its value on.
        	this.startListener.startGame(
        			color, 
        			this.singlePlayerBox.isChecked(),
        			this.beginWhitesBox.isChecked());
        }
        
        // Dismissing last means both listeners run while the dialog is still showing.
        this.dialog.dismiss();
    }
}
