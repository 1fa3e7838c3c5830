// Stand-in for the coroutine-core coroutine base class: its context only.
package async.core;

public class CoroutineBase<T> {
    public final context.CoroutineContext context;

    public CoroutineBase(context.CoroutineContext context, boolean active) {
        this.context = context;
    }
}
