// Stand-in for the Play Games v2 achievements/leaderboards client: keeps unlocks and best scores in memory; its board
// (BoardActivity) shows them.
package app.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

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

	/** getAllLeaderboardsIntent: the board, for the signed-in Play Games player only. */
	public i9.z_2<Intent> getAllLeaderboardsIntent() {
		i9.z_2<Intent> task = new i9.z_2<>();
		if (z8.k_2.isAuthenticated()) task.setResult(new Intent((Context) context, BoardActivity.class));
		else task.setException(new o7.b_2(new Status(4, "SIGN_IN_REQUIRED")));
		return task;
	}

	/** The board's text: each leaderboard with its best score, then the unlocked achievements. */
	public static String board() {
		StringBuilder sb = new StringBuilder();
		synchronized (SCORES) {
			for (Map.Entry<String, Long> e : new TreeMap<>(SCORES).entrySet()) sb.append(e.getKey()).append(": ").append(e.getValue()).append('\n');
		}
		synchronized (UNLOCKED) {
			for (String id : new TreeSet<>(UNLOCKED)) sb.append(id).append('\n');
		}
		return sb.toString();
	}

	/** The best score submitted to a leaderboard, or null. */
	public Long score(String leaderboardId) {
		synchronized (SCORES) {
			return SCORES.get(leaderboardId);
		}
	}
}
