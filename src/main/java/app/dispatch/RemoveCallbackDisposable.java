/*
 * Disposable handle that cancels a scheduled timeout by removing its task from the owner's handler
 * queue; removing a task that has already run changes nothing.
 */
package app.dispatch;

import async.core.DisposableHandle;
import async.core.TimeoutTask;

public final class RemoveCallbackDisposable implements DisposableHandle {

    public final SearchState owner;

    public final TimeoutTask task;

    public RemoveCallbackDisposable(SearchState owner, TimeoutTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void dispose() {
        owner.handler.removeCallbacks(task);
    }
}
