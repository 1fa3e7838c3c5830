// Stand-in for the Play Games v2 unlock-achievement call.
package app.games.achievements;

import com.google.android.gms.tasks.Task;

import api.ClientCall;
import app.games.GamesClient;

public final class AchievementUnlock implements ClientCall {
	public final String achievementId;

	public AchievementUnlock(String achievementId) {
		this.achievementId = achievementId;
	}

	/**
	 * Unlike Play Games, the unlock is kept only in this process's memory and never reaches the
	 * service.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void accept(Object client, Object source) {
		((GamesClient) client).unlock(achievementId);
		((Task<Object>) source).setResult(null);
	}
}
