/*
 * Scoped task built from a continuation and a context whose cancelSelfOnly returns false for every
 * throwable.
 */
package async.core;

import kotlin.coroutines.Continuation;
import context.CoroutineContext;
import internals.ScopedTask;

public final class NonCancellableDeferred<T> extends ScopedTask<T> {
    public final boolean cancelSelfOnly(Throwable th) {
        return false;
    }

    public NonCancellableDeferred(Continuation continuation, CoroutineContext coroutineContext) {
        super(continuation, coroutineContext);
    }
}
