/*
 * Records the Throwable a job completed with, together with a handled flag that a shared field
 * updater can change atomically.
 */
package async.core;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class CompletedExceptionally {
    public static final AtomicIntegerFieldUpdater handledUpdater = AtomicIntegerFieldUpdater.newUpdater(CompletedExceptionally.class, "_handled$volatile");
    public final Throwable cause;
    private volatile int _handled$volatile;

    public CompletedExceptionally(Throwable th, boolean z) {
        this.cause = th;
        // True is stored as 1 and false as 0, because AtomicIntegerFieldUpdater needs a volatile
        // int field, not a boolean.
        this._handled$volatile = z ? 1 : 0;
    }

    public final String toString() {
        return getClass().getSimpleName() + '[' + this.cause + ']';
    }
}
