/*
 * Shows editor messages from the compose screen as long toasts on that activity. Resource ids are
 * resolved to text through the host's context before showing.
 */
package elmelio.ui.games;

import android.widget.Toast;

import app.chess.game.ChessGameHost;

public final class ToastMessenger implements MessageCallback {
	
	public final BaseGameRepository host;
	public final ComposeBoardActivity activity;
	
	public ToastMessenger(final ChessGameHost host, final ComposeBoardActivity activity) {
		this.host = host;
		this.activity = activity;
	}

	@Override
	public final void showMessageResource(int code) {
		String message = this.host.context.getString(code);
    	Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
	}

	@Override
	public final void showMessage(String message) {
    	Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
	}
}
