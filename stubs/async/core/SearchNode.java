// Stand-in for a coroutine-core child handle interface (type only).
package async.core;

public interface SearchNode {}
