package app.matchmaking;

import com.google.android.gms.tasks.Task;

/**
 * Checks a Play Games authentication result and continues sign-in when its flag is set. Otherwise
 * it starts a second task through the stored client and passes the original task to
 * SignInFailureLogger, which reports the failure.
 */
public final class SignInErrorHandler implements i9.e_2 {
	public final SignInManager owner;
	public final z8.z_2 client;

	public SignInErrorHandler(SignInManager owner, z8.z_2 client) {
		this.owner = owner;
		this.client = client;
	}

	@Override
	public void onComplete(Task task) {
		SignInManager owner = this.owner;

		if (task.p() && ((e8.a_2) task.m()).a) {
			owner.onPlayGamesAuthenticated();
			return;
		}

		z8.z_2 client = this.client;

		// The original task is kept so the logger can report its error if the second attempt also
		// fails.
		client.a.r().c(new SignInFailureLogger(owner, task));
	}
}
