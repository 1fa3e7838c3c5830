/*
 * Unit-returning coroutine whose job failures go to ExceptionDispatch with its own context and are
 * then reported as handled.
 */
package async.core;

import context.CoroutineContext;
import kotlin.Unit;

public class ExceptionHandledJob extends CoroutineBase<Unit> {
    public final boolean handleJobException(Throwable th) {
        ExceptionDispatch.handleCoroutineException(this.context, th);
        return true;
    }

    public ExceptionHandledJob(CoroutineContext coroutineContext, boolean z) {
        super(coroutineContext, z);
    }
}
