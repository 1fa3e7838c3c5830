/*
 * Event loop that runs queued tasks on the calling thread and keeps two use counts packed into one
 * long.
 */
package async.core;

import collections.RingDeque;

public abstract class EventLoopBase extends BaseDispatcher {
    public static final int NONE = 0;
    public long activeCount;
    public RingDeque<QueuedTask<?>> queue;
    public boolean shutdownRequested;

    public final void decrementUseCount(boolean z) {
        // A true use counts 4294967296 (2^32) and a false use counts 1. For example, one of each
        // gives 4294967297, and the loop shuts down only once the total drops to zero or below
        // after a false use has been recorded.
        long j = this.activeCount - (z ? 4294967296L : 1L);
        this.activeCount = j;
        if (j <= 0) {
            if (this.shutdownRequested) {
                shutdown();
            }
        }
    }

    public long getNextTime() {
        // Returns 0 right after running a task so the caller polls again, and Long.MAX_VALUE when
        // nothing was queued.
        return processNextEvent() ? 0 : Long.MAX_VALUE;
    }

    public final void incrementUseCount(boolean z) {
        this.activeCount += z ? 4294967296L : 1L;
        if (!z) {
            this.shutdownRequested = true;
        }
    }

    /**
     * Takes at most one task from the head of the queue per call; a missing or empty queue returns
     * false.
     */
    public final boolean processNextEvent() {
        RingDeque queue = this.queue;
        if (queue == null) {
            return false;
        }
        QueuedTask task = (QueuedTask) (queue.isEmpty() ? null : queue.removeFirst());
        if (task == null) {
            return false;
        }
        task.run();
        return true;
    }

    public void shutdown() {
    }
}
