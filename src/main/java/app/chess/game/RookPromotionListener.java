/*
 * Click handler that plays the move between two squares fixed at construction, with a rook as the
 * chosen piece, on the given ChessGame. With an online callback, the move's SAN is sent first. The
 * move is then played locally and the dialog is dismissed.
 */
package app.chess.game;

import android.view.View;

import app.chess.ChessGame;
import app.chess.PieceType;
import app.chess.model.Square;
import app.dialogs.OnlineGame;

public final class RookPromotionListener implements View.OnClickListener {
	public final OnlineGame callback;
	public final ChessGame controller;
	public final Square fromSquare;
	public final Square toSquare;
	public final Dispatchers dialog;

	public RookPromotionListener(OnlineGame aCallback,
			ChessGame aController, Square from, Square to,
			Dispatchers aDialog) {

		callback = aCallback;
		controller = aController;
		fromSquare = from;
		toSquare = to;
		dialog = aDialog;
	}

	@Override
	public void onClick(View v) {

		PieceType pieceType = PieceType.Rook;
		ChessGame engine = controller;
		Square from = fromSquare;
		Square to = toSquare;
		OnlineGame callback = this.callback;
		// A null callback plays the move locally only. The turn flag is cleared before the move,
		// and the dialog closes last.
		if (callback != null) {
			// findMove and toSan both read engine.storage before makeMove changes it, so the SAN
			// is built from that position.
			callback.sendResult(engine.findMove(from, to, pieceType).toSan(engine.storage));
		}

		engine.activePlayer.isTurn = false;
		engine.makeMove(from, to, pieceType);

		dialog.dismiss();
	}
}
