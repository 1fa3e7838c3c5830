// Stand-in for the Play Games v2 session tracker: records when the session started.
package session;

import android.app.Application;
import android.os.SystemClock;

public class SessionTracker {
	public final Application application;
	public long startedAt = -1;

	public SessionTracker(Application application) {
		this.application = application;
	}

	public static SessionTracker create(Application application) {
		return new SessionTracker(application);
	}

	public void start() {
		startedAt = SystemClock.elapsedRealtime();
	}
}
