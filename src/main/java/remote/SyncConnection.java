/*
 * Holds at most one pending request and one close task per connection. A CloseTask marks its
 * request closed, then, under the connection's lock, clears pendingRequest only if it still holds
 * that same request, and always clears closeTask. Worker runs queued tasks one at a time on a
 * single background thread, in enqueue order.
 */
package remote;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A sync connection with at most one pending request; closing runs on the worker thread. */
public final class SyncConnection {
    public PendingRequest pendingRequest;
    public CloseTask closeTask;
    public final Worker worker = new Worker();

    public static final class PendingRequest {
        public boolean closed;
    }

    public final class CloseTask implements Runnable {
        public final PendingRequest request;

        public CloseTask(PendingRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            request.closed = true;
            synchronized (SyncConnection.this) {
                // Identity check: a newer request set after this task was made stays pending.
                if (pendingRequest == request) {
                    pendingRequest = null;
                }
                closeTask = null;
            }
        }
    }

    public static final class Worker {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        public void enqueue(Runnable task) {
            executor.execute(task);
        }
    }
}
