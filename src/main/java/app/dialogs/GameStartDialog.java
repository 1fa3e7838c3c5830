package app.dialogs;

import app.callback.StartCallback;
import app.chess.PieceColor;
import app.chess.game.ChessGameHost;
import core.DismissCallback;
import elmelio.chess.ChessAppActivity;
import elmelio.ui.games.NewGameDialog;

public final class GameStartDialog {
	/**
	 * New-game dialog of the main screen: a side button stores the choice and starts a new game;
	 * the online and Bluetooth buttons hand over to the controller.
	 */
	public static void show(final ChessAppActivity activity, final ChessGameHost settings, final OnlineGame host) {
		StartCallback start = new StartCallback() {
			@Override
			public void startGame(PieceColor color, boolean singlePlayer, boolean beginWhites) {
				settings.prefs.edit().putBoolean("IsSinglePlayer", singlePlayer)
						.putBoolean("MyCheckersAreWhites", color == PieceColor.WHITE).commit();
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
		NewGameDialog.showNewGameDialog(activity, settings, null, start, online, bluetooth);
	}
}
