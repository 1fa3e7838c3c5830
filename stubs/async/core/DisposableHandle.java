// Stand-in for the coroutine-core disposable handle interface.
package async.core;

public interface DisposableHandle {
    void dispose();
}
