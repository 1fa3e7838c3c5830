// Stand-in for the Play Games v2 activity watcher: remembers the resumed activity.
package playgames;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class LifecycleWatcher implements Application.ActivityLifecycleCallbacks {
	public final Application application;
	public boolean registered;
	private WeakReference<Activity> current = new WeakReference<>(null);

	public LifecycleWatcher(Application application) {
		this.application = application;
	}

	/** The resumed activity, or null. */
	public Activity getActivity() {
		return current.get();
	}

	@Override
	public void onActivityResumed(Activity activity) {
		current = new WeakReference<>(activity);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		if (current.get() == activity) current = new WeakReference<>(null);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle state) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle state) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
