/*
 * Full-screen screen that embeds the host's composition-editor board so the user can set up a
 * position and start it as a composed game. onCreate takes the host from FeatureFlags.instance;
 * with no host or no editor, it leaves boardController null and shows the bare layout. Each
 * handler that needs the editor therefore checks for null first. Start saves the position through
 * the host and closes, and Cancel closes without saving.
 */
package elmelio.ui.games;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import app.chess.game.ChessGameHost;
import app.chess.game.CompositionEditor;
import app.common.FeatureFlags;
import app.ui.feedback.SoundPlayer;
import utils.ActivityHelper;
import elmelio.chess.R;

public class ComposeBoardActivity extends Activity {
	public CompositionEditor boardController = null;
	public SoundPlayer gameController;
	
    @Override public final void onCreate(final Bundle savedInstanceState) {

		// Window features must be requested before setContentView, and Android throws otherwise.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		ActivityHelper.applyTheme(this);
		ActivityHelper.applyLanguage(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.compose_board_game);
        
        ChessGameHost host = FeatureFlags.instance;
        if(host == null || host.getBoardController() == null) 
        	return;
        
        ViewGroup boardLayout = (RelativeLayout) findViewById(R.id.boardContainer);
    	
        this.boardController = host.getBoardController();
    	
    	// Editor messages become long toasts on this activity.
    	MessageCallback boardCallback = new ToastMessenger(host, this);
    	this.boardController.messageSink = boardCallback;
    	
		View boardSurface = this.boardController.createBoardView(this);
		
		// Full width, with a height in pixels, the unit LayoutParams use.
		LinearLayout.LayoutParams boardLP = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.FILL_PARENT, 100
        );
        
		boardSurface.setLayoutParams(boardLP);
		
    	boardLayout.addView(boardSurface);
    	
    	ToggleButton figureBtn = (ToggleButton) findViewById(R.id.btnChangeFigure);
		ToggleButton moveBtn = (ToggleButton) findViewById(R.id.btnMove);
		ToggleButton copyBtn = (ToggleButton) findViewById(R.id.btnCopy);
		
    	// Only the figure-change toggle is hidden; the move and copy toggles stay visible.
    	figureBtn.setVisibility(View.GONE);
    }

	public void onClickMessage(final android.view.View view) {
    	if(this.boardController != null) {
            RelativeLayout mbLayout = (RelativeLayout) findViewById(R.id.containerBookmarkMessage);
            float initX = mbLayout.getWidth();
            // Slides the bookmark message box left by its current width over 500 ms. A width of 0
            // gives no movement.
            ObjectAnimator hideMessageBox = ObjectAnimator
            	.ofFloat(mbLayout, "translationX", new float[] { -initX });
            
            hideMessageBox.setDuration(500);
    		hideMessageBox.addListener(new BookmarkHideListener(this, mbLayout, initX));
    		hideMessageBox.start();

    		// The sound player is created on the first click and reused, while the sound itself is
    		// loaded again on every click.
    		if (this.gameController == null) {
				this.gameController = new SoundPlayer(FeatureFlags.instance.appContext, FeatureFlags.instance);
			}
    		
			if (this.gameController == null) {
				this.gameController = new SoundPlayer(FeatureFlags.instance.appContext, FeatureFlags.instance);
			}
			
			this.gameController.play(2.0F, this.gameController.load(R.raw.sound_paper_shift));
		}
	}
    
    public void onClickBookmark(final android.view.View view) {
    }
    
    /**
     * Keeps the four operation toggles mutually exclusive. The clicked one keeps the state its
     * click gave it and the other three are unchecked, so clicking an already checked toggle
     * leaves none checked.
     */
    public void onClickOperation(final android.view.View view) {
		ToggleButton moveBtn = (ToggleButton) findViewById(R.id.btnMove);
		ToggleButton copyBtn = (ToggleButton) findViewById(R.id.btnCopy);
		ToggleButton removeBtn = (ToggleButton) findViewById(R.id.btnRemove);
		ToggleButton changeFigureBtn = (ToggleButton) findViewById(R.id.btnChangeFigure);
		
    	if (view.getId() == R.id.btnChangeFigure) {
    		copyBtn.setChecked(false);
    		removeBtn.setChecked(false);
    		moveBtn.setChecked(false);
    	}
    	else if (view.getId() == R.id.btnMove) {
    		copyBtn.setChecked(false);
    		removeBtn.setChecked(false);
    		changeFigureBtn.setChecked(false);
    	}
    	else if (view.getId() == R.id.btnCopy) {
    		moveBtn.setChecked(false);
    		removeBtn.setChecked(false);
    		changeFigureBtn.setChecked(false);
    	}
    	else if (view.getId() == R.id.btnRemove) {
    		moveBtn.setChecked(false);
    		copyBtn.setChecked(false);
    		changeFigureBtn.setChecked(false);
    	}
    }
    
    public void onClickRefresh(final android.view.View view) {
		if (this.boardController != null)
			this.boardController.resetPosition();
    }
    
    /**
     * Without an editor this just closes. Otherwise the editor's position string becomes a new
     * game with white to move, and all other fields keep their defaults, including Created set to
     * now. saveComposedGame caches and stores the game before the activity closes.
     */
    public void onClickStart(final android.view.View view) {
    	if (this.boardController == null) {
    		finish();
    		return;
    	}

    	SavedBoardGame savedGame = new SavedBoardGame();
		
		savedGame.BeginWhites = true;
		savedGame.BoardData = this.boardController.position.b();
		
		FeatureFlags.instance.saveComposedGame(savedGame);
		
		finish();
    }
    
    public void onClickCancel(final android.view.View view) {
		finish();
    }
}
