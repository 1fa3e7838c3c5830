/*
 * Shows editor messages as short toasts on the compose activity; resource ids are resolved to text
 * through the host's context, not the activity's.
 */
package elmelio.chess;

import android.widget.Toast;

import app.chess.game.ChessGameHost;

import elmelio.ui.games.MessageCallback;

public final class ToastMessenger implements MessageCallback {
	public final ChessGameHost host;
	public final ComposeChessBoardActivity activity;

	public ToastMessenger(final ChessGameHost gameHost, final ComposeChessBoardActivity activity) {
		host = gameHost;
		this.activity = activity;
	}

	@Override
	public final void showMessage(final String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void showMessageResource(final int resId) {
		final String message = host.context.getString(resId);
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
}
