/*
 * Opens the chat settings dialog when clicked, passing the stored context, the game's host
 * repository and the game itself; the constructor stores its ChessAppActivity and PlayGamesSync
 * under wider types.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;

import app.chat.dialogs.ChatSettingsDialog;
import app.chess.game.ChessGameHost;
import app.chess.game.PlayGamesSync;
import elmelio.chess.ChessAppActivity;

public final class ChatSettingsClickListener implements View.OnClickListener {

	public final Context activity;
	public final OnlineGame controller;

	public ChatSettingsClickListener(ChessAppActivity chessAppActivity, PlayGamesSync playGamesSync) {
		this.activity = chessAppActivity;
		this.controller = playGamesSync;
	}

	@Override
	public final void onClick(View view) {
		OnlineGame game = controller;
		ChessGameHost repository = game.host;
		ChatSettingsDialog.show(activity, repository, game);
	}
}
