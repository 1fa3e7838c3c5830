// Stand-in for a coroutine-core scoped coroutine base (constructor only).
package internals;

public class ScopedTask<T> {
    public ScopedTask(kotlin.coroutines.Continuation continuation, context.CoroutineContext context) {
    }
}
