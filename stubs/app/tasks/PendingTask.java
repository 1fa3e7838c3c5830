// Stand-in for the Firebase Storage StorageTask: a Task with executor-bound success and failure listeners.
package app.tasks;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public class PendingTask<T> extends Task<T> {
	@SuppressWarnings("unchecked")
	public PendingTask<T> addSuccessListener(final Executor executor, final OnSuccessListener listener) {
		whenComplete(() -> {
			if (p()) executor.execute(() -> listener.onSuccess(m()));
		});
		return this;
	}

	/**
	 * Runs inside the completion callback with no executor, whereas Firebase Storage calls it on
	 * the main thread.
	 */
	public PendingTask<T> addFailureListener(final OnFailureListener listener) {
		whenComplete(() -> {
			Exception e = l();
			if (e != null) listener.onFailure(e);
		});
		return this;
	}
}
