/*
 * Reschedules itself on the main looper. start posts the first run one second later, and each run
 * posts the next one unless the activity is finishing, in which case it clears started and stops.
 * A second start call adds a second chain of ticks.
 */
package gameutil;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import core.DismissCallback;

/**
 * Once started, calls callback.onEvent(activity) every second on the main thread until the
 * activity finishes.
 */
public final class TimerHelper implements Runnable {
	public static final int PERIOD_MS = 1000;
	public final Activity activity;
	public final Handler handler = new Handler(Looper.getMainLooper());
	public DismissCallback callback;
	public boolean started;

	public TimerHelper(Activity activity) {
		this.activity = activity;
	}

	public void start() {
		started = true;
		handler.postDelayed(this, PERIOD_MS);
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			started = false;
			return;
		}
		if (callback != null) {
			callback.onEvent(activity);
		}
		handler.postDelayed(this, PERIOD_MS);
	}

	/**
	 * One-shot delayed action on the main thread, independent of any TimerHelper instance.
	 */
	public static void postDelayed(Activity activity, int delayMs, Runnable action) {
		new Handler(Looper.getMainLooper()).postDelayed(action, delayMs);
	}
}
