// Stand-in for a coroutine-core scoped coroutine: a continuation whose completion does nothing.
package coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

public class ScopedCoroutine<T> implements Continuation<T> {
    @Override
    public kotlin.coroutines.CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object result) {}
}
