// Stand-in for the Play Games v2 clients: signs in one local player; tasks complete on the main looper.
package z8;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.internal.ads.rs0;
import com.google.android.gms.tasks.Task;

import java.util.UUID;

import api.ClientCall;
import playgames.AutomaticGamesAuthenticator;

public final class k_2 {
	private static volatile boolean signedIn;

	public final Object context;

	private k_2(Object context) {
		this.context = context;
	}

	/** The games client for an activity or context. */
	public static k_2 a(Object context) {
		return new k_2(context);
	}

	/** Automatic sign-in at start-up, or an explicit sign-in. */
	public static boolean isAuthenticated() {
		return signedIn || AutomaticGamesAuthenticator.started;
	}

	/** The signed-in player, or null. */
	public Player player() {
		return isAuthenticated() ? PlayerEntity.LOCAL : null;
	}

	/** Loads the current player (the call may complete it itself). */
	public Task<Player> a(rs0 call) {
		Task<Player> task = new Task<>();
		if (!isAuthenticated()) {
			task.setException(new o7.b_2(new Status(4, "SIGN_IN_REQUIRED")));
			return task;
		}
		if (call instanceof ClientCall) ((ClientCall) call).accept(this, task);
		task.setResult(player());
		return task;
	}

	/** signIn */
	public Task<e8.a_2> r() {
		signedIn = true;
		Task<e8.a_2> task = new Task<>();
		task.setResult(e8.a_2.b);
		return task;
	}

	/** isAuthenticated */
	public Task<e8.a_2> s() {
		Task<e8.a_2> task = new Task<>();
		task.setResult(isAuthenticated() ? e8.a_2.b : e8.a_2.c);
		return task;
	}

	/** requestServerSideAccess: a one-time code for the signed-in player. */
	public Task<String> requestServerSideAccess(String serverClientId, boolean forceRefresh) {
		Task<String> task = new Task<>();
		if (isAuthenticated()) task.setResult("local-code-" + UUID.randomUUID());
		else task.setException(new o7.b_2(new Status(4, "SIGN_IN_REQUIRED")));
		return task;
	}
}
