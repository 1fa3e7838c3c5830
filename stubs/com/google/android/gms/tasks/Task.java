// Stand-in for the Play services Task: a small working task that completes once, with a result or an exception; listeners run on the main looper.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
	private final Object lock = new Object();
	private boolean complete;
	private TResult result;
	private Exception exception;
	private List<Runnable> waiting = new ArrayList<>();

	/** Completes the task with a result; false when it was already complete. */
	public boolean setResult(TResult value) {
		return finish(value, null);
	}

	/** Completes the task with a failure; false when it was already complete. */
	public boolean setException(Exception e) {
		return finish(null, e);
	}

	private boolean finish(TResult value, Exception e) {
		List<Runnable> run;
		synchronized (lock) {
			if (complete) return false;
			complete = true;
			result = value;
			exception = e;
			run = waiting;
			waiting = null;
		}
		for (Runnable r : run) post(r);
		return true;
	}

	/** Runs r on the main looper once the task is complete (soon, if it already is). */
	public void whenComplete(Runnable r) {
		synchronized (lock) {
			if (!complete) {
				waiting.add(r);
				return;
			}
		}
		post(r);
	}

	protected static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	public boolean isComplete() {
		synchronized (lock) {
			return complete;
		}
	}

	/** isSuccessful */
	public boolean p() {
		synchronized (lock) {
			return complete && exception == null;
		}
	}

	/** getResult */
	public TResult m() {
		synchronized (lock) {
			if (!complete) throw new IllegalStateException("Task is not yet complete");
			if (exception != null) throw new RuntimeException(exception);
			return result;
		}
	}

	/** getException */
	public Exception l() {
		synchronized (lock) {
			return exception;
		}
	}

	public Exception getException() {
		return l();
	}

	public boolean isSuccessful() {
		return p();
	}

	public TResult getResult() {
		return m();
	}

	/** continueWith: a task with what the continuation makes of this one once it is complete; an exception fails it. */
	public <R> Task<R> continueWith(final java.util.function.Function<Task<TResult>, R> continuation) {
		final Task<R> next = new Task<>();
		whenComplete(() -> {
			try {
				next.setResult(continuation.apply(this));
			} catch (RuntimeException e) {
				next.setException(e);
			}
		});
		return next;
	}

	/** addOnCompleteListener */
	@SuppressWarnings("unchecked")
	public Task<TResult> c(final i9.e_2 listener) {
		whenComplete(() -> listener.onComplete(this));
		return this;
	}
}
