package app.dialogs;

import android.app.Activity;

import app.chess.game.ChessGameHost;
import core.DismissCallback;
import elmelio.ui.games.ResultDialogRunnable;

public final class GameDialogFactory {
	/**
	 * The end-of-game dialog to post: the message with OK (okOrNull runs after it) and, when
	 * allowed, a revenge button that asks the controller for a rematch.
	 */
	public static Runnable createDialog(Activity activity, final OnlineGame host, ChessGameHost settings, int msgRes,
			boolean allowRevenge, DismissCallback okOrNull) {
		DismissCallback revenge = !allowRevenge ? null : new DismissCallback() {
			@Override
			public void onAction(Object view) {
				host.requestRematch();
			}
		};
		return new ResultDialogRunnable(activity, settings, msgRes, okOrNull, revenge);
	}
}
