/*
 * Abstract step that is started with a value and a callback to continue with.
 */
package app.lazy;

import callbacks.ContinuationCallback;

public abstract class CoroutineStep<T, R> {
    public abstract void start(Object value, ContinuationCallback callback);
}
