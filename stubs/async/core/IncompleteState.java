// Stand-in for a coroutine-core incomplete job state interface (type only).
package async.core;

public interface IncompleteState {}
