package app.dialogs;

import app.chess.PieceColor;
import app.chess.game.ChessGameHost;
import core.DismissCallback;
import elmelio.chess.ChessAppActivity;
import elmelio.ui.games.NewGameDialog;
import elmelio.ui.games.OnColorSelectedListener;

public final class GameStartDialog {
	/**
	 * New-game dialog of the main screen: a side button stores the choice and starts a new game;
	 * the online and Bluetooth buttons hand over to the controller.
	 */
	public static void show(final ChessAppActivity activity, final ChessGameHost settings, final OnlineGame host) {
		// The side buttons store the colour and the single-player choice; the game then starts.
		OnColorSelectedListener start = new OnColorSelectedListener() {
			@Override
			public void onColorChosen(PieceColor color) {
				try {
					activity.gameFragment.startGame(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		DismissCallback online = new DismissCallback() {
			@Override
			public void onButtonSelected(Object button) {
				host.setActive(true);
				activity.onSetup();
			}
		};
		DismissCallback bluetooth = new DismissCallback() {
			@Override
			public void onButtonSelected(Object button) {
				host.connectBluetooth();
			}
		};
		NewGameDialog.showNewGameDialog(activity, settings, start, null, online, bluetooth);
	}
}
