package chessengine;

import app.chess.game.PlayGamesSync;
import consent.ConsentError;
import consent.ConsentManager;
import consent.FailureListener;

/**
 * Merged callback: TranspositionTable(PlayGamesSync) is the online controller's 4 s poll,
 * TranspositionTable(ConsentManager) the consent update failure listener.
 */
public final class TranspositionTable implements Runnable, FailureListener {
	public final Object target;

	public TranspositionTable(Object target) {
		this.target = target;
	}

	/** Poll (GameTimer runs it on the main thread): lets the controller check its window. */
	@Override
	public void run() {
		if (target instanceof PlayGamesSync) {
			PlayGamesSync sync = (PlayGamesSync) target;
			if (sync.activity != null) {
				sync.onWindowCheck(sync.activity.hasWindowFocus());
			}
		}
	}

	@Override
	public void onFailure(ConsentError error) {
		if (target instanceof ConsentManager) {
			((ConsentManager) target).setRetryInProgress(false);
		}
	}
}
