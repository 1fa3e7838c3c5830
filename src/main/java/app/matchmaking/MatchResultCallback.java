/*
 * Defines a success callback that exports the stored game host as PGN text and uploads it through
 * LogUploader under the given player id, ignoring the success value.
 */
package app.matchmaking;

import core.SuccessCallback;

import elmelio.ui.games.BaseGameRepository;

import app.chess.game.ChessGameHost;

public final class MatchResultCallback implements SuccessCallback {
	public final LogUploader connect;
	public final String playerId;
	public final BaseGameRepository repository;
	
	public MatchResultCallback(LogUploader connect, String playerId, ChessGameHost controller) {
		this.connect = connect;
		this.playerId = playerId;
		this.repository = controller;
	}
	
	@Override
	public void onSuccess(Object object) {
		String pgnResult = PgnExporter.export(repository);
		
		connect.uploadLog(playerId, pgnResult, null);
	}
}
