// Stand-in for a coroutine context type (type only).
package coroutines;

public interface CoroutineContext {}
