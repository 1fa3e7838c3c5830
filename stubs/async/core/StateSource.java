// Stand-in for a coroutine-core state holder interface (type only).
package async.core;

public interface StateSource<S> {}
