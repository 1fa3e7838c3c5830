/*
 * Repeats a runnable on a shared handler: startIfIdle posts the first run, and each run posts the
 * next one before it calls the runnable. The pending flag is both the state and the lock, so
 * start, restart, cancel and the run itself see one consistent state. Stopping needs only cancel,
 * which clears the flag and removes the queued post.
 */
package com.my.tracker.obfuscated;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicBoolean;

// Repeats the action every delayMillis while it is started.
public class DelayedAction {
    final Handler handler;
    final Runnable task;
    final long delayMillis;
    /**
     * True from the moment a run is scheduled until cancel. Every check and change happens while
     * holding this object's monitor.
     */
    final AtomicBoolean pending;

    private DelayedAction(long delayMillis, Runnable runnable) {
        handler = SearchContext.handler;
        pending = new AtomicBoolean(false);
        this.delayMillis = delayMillis;
        // The wrapper is a MessageSendTask of type 0, which calls runScheduled on this instance,
        // so each handler post comes back through runIfScheduled.
        this.task = new MessageSendTask(this, 0, runnable);
        pending.set(false);
    }

    public static void runScheduled(DelayedAction delayed, Runnable runnable) {
        delayed.runIfScheduled(runnable);
    }

    /**
     * Removing callbacks first keeps at most one post of the task in the queue, even when schedule
     * is called again while a post is waiting.
     */
    private void schedule() {
        handler.removeCallbacks(task);
        pending.set(true);
        handler.postDelayed(task, delayMillis);
    }

    public boolean isIdle() {
        synchronized (pending) {
            return !pending.get();
        }
    }

    public boolean isBusy() {
        synchronized (pending) {
            return !isIdle();
        }
    }

    /**
     * Only a running cycle is reposted, which pushes the next run a full delay into the future.
     * For example, with a 1000 ms delay, restart at 700 ms moves the run from 1000 ms to 1700 ms.
     */
    public void restart() {
        synchronized (pending) {
            if (isBusy()) {
                schedule();
            }
        }
    }

    /**
     * Does nothing if a cycle is already pending, so calling it twice does not double the rate.
     */
    public void startIfIdle() {
        synchronized (pending) {
            if (!isBusy()) {
                schedule();
            }
        }
    }

    public void cancel() {
        synchronized (pending) {
            pending.set(false);
            handler.removeCallbacks(task);
        }
    }

    public static DelayedAction create(long delayMillis, Runnable runnable) {
        return new DelayedAction(delayMillis, runnable);
    }

    /**
     * A post that was already dequeued when cancel ran finds the flag false here and stops without
     * running the action.
     */
    private void runIfScheduled(Runnable runnable) {
        synchronized (pending) {
            if (!pending.get()) {
                return;
            }
            // The next run is posted before this one executes, so the period counts from each
            // run's start. The runnable then runs outside the lock, so a slow action does not
            // block cancel or restart.
            schedule();
        }
        runnable.run();
    }
}
