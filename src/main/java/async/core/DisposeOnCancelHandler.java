/*
 * Completion node that disposes the wrapped handle when invoked and ignores the throwable it is
 * given.
 */
package async.core;

public final class DisposeOnCancelHandler extends CompletionNode {
    public final DisposableHandle handle;

    public DisposeOnCancelHandler(DisposableHandle disposableHandle) {
        this.handle = disposableHandle;
    }

    public final void invoke(Throwable th) {
        this.handle.dispose();
    }
}
