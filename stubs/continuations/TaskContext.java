// Stand-in for a coroutine context type seen by the coroutine exception helpers (type only).
package continuations;

public interface TaskContext {}
