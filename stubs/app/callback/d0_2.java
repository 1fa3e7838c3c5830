// Stand-in for the Firebase Realtime Database Repo. Types only for now: write completions are not reported.
package app.callback;

public final class d0_2 {
	/** Logs a write completion. */
	public static void c(d0_2 repo, String operation, Object path, wa.a_2 error) {
	}

	/** Calls a write-completion listener. */
	public static void d(d0_2 repo, Object listener, Object path, wa.a_2 error) {
	}
}
