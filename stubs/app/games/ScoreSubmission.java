// Stand-in for the Play Games v2 submit-score call.
package app.games;

import com.google.android.gms.tasks.Task;

import api.ClientCall;

public final class ScoreSubmission implements ClientCall {
	public final String leaderboardId;
	public final long score;

	public ScoreSubmission(String leaderboardId, long score) {
		this.leaderboardId = leaderboardId;
		this.score = score;
	}

	/**
	 * Unlike Play Games, the score is kept only in this process's memory and never reaches the
	 * service.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void accept(Object client, Object source) {
		((GamesClient) client).submit(leaderboardId, score);
		((Task<Object>) source).setResult(null);
	}
}
