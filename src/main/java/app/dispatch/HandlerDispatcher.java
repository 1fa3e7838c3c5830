/*
 * Abstract main-thread dispatcher base that also implements DelayScheduler. It routes
 * scheduleTimeout to the interface's default implementation, so subclasses need not supply their
 * own.
 */
package app.dispatch;

import async.core.DelayScheduler;
import async.core.DisposableHandle;
import async.core.MainDispatcher;
import async.core.TimeoutTask;
import coroutines.CoroutineContext;

public abstract class HandlerDispatcher extends MainDispatcher implements DelayScheduler {

    @Override
    public DisposableHandle scheduleTimeout(long timeMillis, TimeoutTask block, CoroutineContext context) {
        return DelayScheduler.DefaultImpls.scheduleTimeout(timeMillis, block, context);
    }
}
