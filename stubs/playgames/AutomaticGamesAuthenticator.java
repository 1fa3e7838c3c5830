// Stand-in for the Play Games v2 automatic sign-in: once started, the local player counts as signed in.
package playgames;

import android.app.Application;

import java.util.concurrent.atomic.AtomicReference;

import platform.PlatformSupport;
import session.SessionTracker;

public class AutomaticGamesAuthenticator {
	public static final AtomicReference<AutomaticGamesAuthenticator> instance = new AtomicReference<>();
	public static volatile boolean started;

	public final Application application;
	public final GamesManager manager;
	public final SessionTracker sessionTracker;
	public final PlatformSupport platformSupport;

	public AutomaticGamesAuthenticator(Application application, GamesManager manager, SessionTracker sessionTracker, PlatformSupport platformSupport) {
		this.application = application;
		this.manager = manager;
		this.sessionTracker = sessionTracker;
		this.platformSupport = platformSupport;
	}
}
