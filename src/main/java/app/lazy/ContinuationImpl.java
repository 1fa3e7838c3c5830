/*
 * Continuation that records its state in public fields. start saves the callback and the initial
 * value, and resumeWith drops the callback and keeps the result. The context it reports is always
 * empty.
 */
package app.lazy;

import callbacks.ContinuationCallback;
import callbacks.Interceptor;
import coroutines.Continuation;
import coroutines.CoroutineContext;
import coroutines.EmptyContext;

public final class ContinuationImpl<T, R> extends CoroutineStep<T, R> implements Continuation<R> {
    public Continuation<Object> continuation;
    public Object pendingValue;
    public Interceptor dispatcher;
    public Object resultValue;

    @Override
    public final void start(Object initialValue, ContinuationCallback callback) {
        continuation = callback;
        pendingValue = initialValue;
    }

    @Override
    public final CoroutineContext getContext() {
        return EmptyContext.INSTANCE;
    }

    @Override
    public final void resumeWith(Object result) {
        // Clearing continuation records that resumption happened, and resultValue keeps the raw
        // result object exactly as passed.
        continuation = null;
        resultValue = result;
    }
}
