package app.matchmaking;

import core.SuccessCallback;

import elmelio.ui.games.BaseGameRepository;

import online.OnlineGameRepository;

/**
 * On every success it exports the repository as PGN and sends it for playerId. The success
 * argument is ignored.
 */
public final class MatchResultCallback implements SuccessCallback {
	public final OnlineGameClient connect;
	public final String playerId;
	public final BaseGameRepository repository;
	
	public MatchResultCallback(OnlineGameClient connect, String playerId, OnlineGameRepository controller) {
		this.connect = connect;
		this.playerId = playerId;
		this.repository = controller;
	}
	
	@Override
	public void onSuccess(Object object) {
		String pgnResult = PgnExporter.export(repository);
		
		connect.sendResult(playerId, pgnResult, null);
	}
}
