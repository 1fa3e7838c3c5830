/*
 * Timer task that, on each tick while owner is running and has a callback, posts that callback to
 * the main thread. The callback never runs on the timer's own thread.
 */
package gameutil;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

import app.util.GameTimer;

public final class PeriodicTimerTask extends TimerTask {
	public final GameTimer owner;

	public PeriodicTimerTask(GameTimer owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.running && owner.callback != null) {
			new Handler(Looper.getMainLooper()).post(owner.callback);
		}
	}
}
