package app.matchmaking;

import com.google.android.gms.internal.ads.rs0;
import com.google.android.gms.tasks.Task;

/**
 * Defines a sign-in callback for the Firebase step of Play Games sign-in. On success it sets the
 * type to GoogleGames and, if owner.auth.f is non-null, starts a further task completed by
 * GamesPlayerHandler. In every other case it reports a failure with no message.
 */
public final class PlayGamesAuthHandler implements i9.e_2 {
	public final SignInManager owner;

	public PlayGamesAuthHandler(SignInManager owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(Task task) {
		SignInManager owner = this.owner;

		if (task.p()) {
			owner.type = SignInManager.SignInType.GoogleGames;

			if (task.p() && owner.auth.f != null) {
				z8.x_2.a();

				z8.k_2.a(z8.x_2.b()).a(new rs0(x7.a_2.f)).c(new GamesPlayerHandler(owner));
				return;
			}

			owner.onSignInFailed(null);
			return;
		}

		owner.onSignInFailed(null);
	}
}
