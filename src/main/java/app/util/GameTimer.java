package app.util;

import android.content.Context;

import java.util.Timer;

/**
 * Periodic poll: while running, the timer's PeriodicTimerTask runs callback every period ms on
 * the main thread.
 */
public final class GameTimer {
	public boolean running;
	public Timer timer;
	public Context context;
	public Object listener;
	public long period;
	public Runnable callback;
}
