/*
 * State source that also gives access to a coroutine context and to itself.
 */
package async.core;

import context.CoroutineContext;

public interface ContextHolder<S> extends StateSource<S> {
    CoroutineContext getContext();

    ContextHolder<S> getSelf();
}
