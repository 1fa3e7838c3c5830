// Stand-in for the Kotlin coroutine context with its element lookup.
package context;

public interface CoroutineContext extends coroutines.CoroutineContext, continuations.TaskContext {
    <E extends Element> E get(ElementKey<E> key);

    interface Element {}

    interface ElementKey<E extends Element> {}
}
