/*
 * Basic job variant whose cancelSelfOnly returns false for every throwable.
 */
package async.core;

public final class NonCancellableNode extends BasicJob {
    public final boolean cancelSelfOnly(Throwable th) {
        return false;
    }
}
