/*
 * Lets the user compose a board position on the editor owned by the shared ChessGameHost in
 * FeatureFlags.instance. onCreate closes the screen when there is no host or board controller;
 * otherwise it adds the editor's board view, routes its messages to toasts, and syncs the colour
 * and piece toggles to the editor's current state. Button handlers change the piece type or side
 * placed next, clear or reset the position, and Start hands the position to the host as a
 * SavedBoardGame before closing.
 */
package elmelio.chess;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.google.android.gms.internal.ads.BoardPosition;

import app.chess.PieceType;
import app.chess.game.ChessGameHost;
import app.chess.game.CompositionEditor;

import elmelio.ui.games.SavedBoardGame;

import utils.ActivityHelper;

import app.common.FeatureFlags;

public class ComposeChessBoardActivity extends Activity {
	/**
	 * Null until onCreate finds a board controller; the click handlers rely on it being set.
	 */
	public CompositionEditor chessBoard = null;
	
	public void onClickCancel(View view) {	
		finish();
	}

	public void onClickClear(View view) {		
		// Replaces the position with a fresh BoardPosition, removes drawn figures, places pieces
		// from the new position and redraws; any exception is only printed, so the screen stays
		// open.
		try {
			chessBoard.position = new BoardPosition();
			chessBoard.boardView.clearFigures();
			chessBoard.boardView.placePieces(chessBoard.position, true);
			chessBoard.boardView.postInvalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Piece buttons go through setButton so exactly one piece toggle stays checked; the two colour
	 * buttons are set as a pair by hand. Clicks from any other id change nothing.
	 */
	public void onClickOperation(View view) {
		ToggleButton btnWhite = (ToggleButton) this.findViewById(R.id.btnWhite);
		ToggleButton btnBlack = (ToggleButton) this.findViewById(R.id.btnBlack);
		

		if(view.getId()== R.id.btnKing){
			chessBoard.pieceType = PieceType.King;
			this.setButton(view);
		}
		else if(view.getId()== R.id.btnQueen){
			chessBoard.pieceType = PieceType.Queen;
			this.setButton(view);
		}
		else if(view.getId()== R.id.btnRook){
			chessBoard.pieceType = PieceType.Rook;
			this.setButton(view);
		}
		else if(view.getId()== R.id.btnBishop){
			chessBoard.pieceType = PieceType.Bishop;
			this.setButton(view);
		}
		else if(view.getId()== R.id.btnKnight){
			chessBoard.pieceType = PieceType.Knight;
			this.setButton(view);
		}
		else if(view.getId()== R.id.btnPawn){
			chessBoard.pieceType = PieceType.Pawn;
			this.setButton(view);
		}
		else if(view.getId()== R.id.btnWhite){
			btnWhite.setChecked(true);
			btnBlack.setChecked(false);
			chessBoard.whiteSide = true;
		}
		else if(view.getId()== R.id.btnBlack){
			btnWhite.setChecked(false);
			btnBlack.setChecked(true);
			chessBoard.whiteSide = false;
		}
		
	}

	public void onClickRefresh(View view) {			
		chessBoard.resetPosition();
	}

	/**
	 * BeginWhites is always true here, whatever the colour toggle shows.
	 */
	public void onClickStart(View view) {
		SavedBoardGame game = new SavedBoardGame();
		game.BeginWhites = true;
		game.BoardData = chessBoard.position.b();
		FeatureFlags.instance.startGame(game);
		this.finish();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Flags go on before super.onCreate and setContentView; keep-screen-on holds while this
		// editor is shown.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		ActivityHelper.applyTheme(this);		
		ActivityHelper.applyLanguage(this);
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.compose_chess);
		ChessGameHost gameHost = FeatureFlags.instance;

		if(gameHost != null && gameHost.getBoardController() != null){
			ViewGroup boardContainer = (RelativeLayout) findViewById(R.id.boardContainer);
			chessBoard = gameHost.getBoardController();
			chessBoard.messageSink = new ToastMessenger(gameHost, this);
			View gameView = chessBoard.createBoardView(this);
			gameView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100));
			boardContainer.addView(gameView);
		}else{
			// Returning after finish keeps the setup below, which dereferences chessBoard, from
			// running.
			finish();
			return;
		}
		
		ToggleButton btnWhite = (ToggleButton) this.findViewById(R.id.btnWhite);
		ToggleButton btnBlack = (ToggleButton) this.findViewById(R.id.btnBlack);
		
		if(chessBoard.whiteSide){        
			btnWhite.setChecked(true);
			btnBlack.setChecked(false);
		}else{
			btnWhite.setChecked(false);
			btnBlack.setChecked(true);
		}
		
		// A pieceType outside these six cases leaves every piece toggle unchecked.
		switch (chessBoard.pieceType){
			case King:
				this.setButton(this.findViewById(R.id.btnKing));
				break;
			case Queen:
				this.setButton(this.findViewById(R.id.btnQueen));
				break;
			case Rook:
				this.setButton(this.findViewById(R.id.btnRook));
				break;
			case Bishop:
				this.setButton(this.findViewById(R.id.btnBishop));
				break;
			case Knight:
				this.setButton(this.findViewById(R.id.btnKnight));
				break;
			case Pawn:
				this.setButton(this.findViewById(R.id.btnPawn));
				break;
		}
	}

	/**
	 * Unchecks all six piece toggles, then checks the given view, which must be a ToggleButton or
	 * the cast throws.
	 */
	public void setButton(View view){
		ToggleButton btnKing = (ToggleButton) this.findViewById(R.id.btnKing);
		ToggleButton btnQueen = (ToggleButton) this.findViewById(R.id.btnQueen);
		ToggleButton btnRook = (ToggleButton) this.findViewById(R.id.btnRook);
		ToggleButton btnBishop = (ToggleButton) this.findViewById(R.id.btnBishop);
		ToggleButton btnKnight = (ToggleButton) this.findViewById(R.id.btnKnight);
		ToggleButton btnPawn = (ToggleButton) this.findViewById(R.id.btnPawn);	
		
		btnKing.setChecked(false);
		btnQueen.setChecked(false);
		btnRook.setChecked(false);
		btnBishop.setChecked(false);
		btnKnight.setChecked(false);
		btnPawn.setChecked(false);
		
		ToggleButton clicked = (ToggleButton) view;
		clicked.setChecked(true);
	}
	

}
