// Stand-in for the Play Games v2 SDK manager: the application, its options and its activity watcher.
package playgames;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

public class GamesManager {
	public static final AtomicReference<GamesManager> instance = new AtomicReference<>();

	public final Application application;
	public final GamesOptions options;
	public final LifecycleWatcher lifecycleWatcher;

	public GamesManager(Application application, GamesOptions options) {
		this.application = application;
		this.options = options;
		this.lifecycleWatcher = new LifecycleWatcher(application);
	}

	/** The resumed activity, else the application. */
	public Context currentContext() {
		Context activity = lifecycleWatcher.getActivity();
		return activity != null ? activity : application;
	}
}
