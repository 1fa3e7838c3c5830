// Stand-in for the Play Games v2 achievements/leaderboards client: keeps unlocks and best scores in memory.
package app.games;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import api.ClientCall;

public class GamesClient {
	private static final Set<String> UNLOCKED = new HashSet<>();
	private static final Map<String, Long> SCORES = new HashMap<>();

	public final Object context;

	public GamesClient(Object context) {
		this.context = context;
	}

	/** Runs a call against this client; the call completes the returned task. */
	public Task<Object> enqueue(Object call) {
		Task<Object> task = new Task<>();
		if (call instanceof ClientCall) ((ClientCall) call).accept(this, task);
		else task.setException(new IllegalArgumentException("Not a client call: " + call));
		return task;
	}

	public void unlock(String achievementId) {
		synchronized (UNLOCKED) {
			UNLOCKED.add(achievementId);
		}
	}

	public boolean isUnlocked(String achievementId) {
		synchronized (UNLOCKED) {
			return UNLOCKED.contains(achievementId);
		}
	}

	/** Keeps the higher score per leaderboard. */
	public void submit(String leaderboardId, long score) {
		synchronized (SCORES) {
			Long best = SCORES.get(leaderboardId);
			if (best == null || score > best) SCORES.put(leaderboardId, score);
		}
	}

	/** The best score submitted to a leaderboard, or null. */
	public Long score(String leaderboardId) {
		synchronized (SCORES) {
			return SCORES.get(leaderboardId);
		}
	}
}
