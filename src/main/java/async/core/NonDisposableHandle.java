/*
 * Shared no-op handle: dispose does nothing, childCancelled returns false and getParent returns
 * null, for use wherever a handle or search node is needed.
 */
package async.core;

public final class NonDisposableHandle implements DisposableHandle, SearchNode {
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    public final boolean childCancelled(Throwable th) {
        return false;
    }

    public final void dispose() {
    }

    public final JobHandle getParent() {
        return null;
    }

    public final String toString() {
        return "NonDisposableHandle";
    }
}
