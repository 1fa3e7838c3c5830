/*
 * Handles the second Play Games authentication attempt and reports why the first one failed when
 * this one fails too. The report is built from the task stored at construction, not from the task
 * passed to onComplete.
 */
package app.matchmaking;

import com.google.android.gms.tasks.Task;

public final class SignInFailureLogger implements i9.e_2 {
	public final SignInManager owner;
	public final Task task;

	public SignInFailureLogger(SignInManager owner, Task task) {
		this.owner = owner;
		this.task = task;
	}

	@Override
	public void onComplete(Task task) {
		SignInManager owner = this.owner;

		if (task.p() && ((e8.a_2) task.m()).a) {
			owner.onPlayGamesAuthenticated();
			return;
		}

		SignInListener listener = owner.listener;

		Task bk = this.task;

		String ex;
		// The error text is chosen in order: an o7.b_2 gives its nested value, another throwable
		// gives its class name and message, a completed task gives its flag, and otherwise a fixed
		// text is used.
		Throwable bj = bk.l();

		if (bj instanceof o7.b_2) {
			ex = String.valueOf(((o7.b_2) bj).b.b);
		} else if (bj != null) {
			String simp = bj.getClass().getSimpleName();
			String mess = bj.getMessage();
			ex = simp + " - " + mess;
		} else if (bk.p()) {
			if (((e8.a_2) bk.m()).a)
				ex = "Authenticated";
			else
				ex = "Not Authenticated";
		} else {
			ex = "Undefined exception";
		}

		// Example: an IllegalStateException with message "x" yields "Failed to Play Games login (
		// IllegalStateException - x)."
		String str = "Failed to Play Games login ( " + ex + ").";

		r7.a_2.b(listener, str);
	}
}
