// Stand-in for androidx HandlerExecutor: runs commands on the given Handler.
package k0;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class f_2 implements Executor {
    private final Handler handler;

    public f_2(Handler handler) {
        // A null handler passes here; androidx rejects it.
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        if (!handler.post(command)) {
            throw new RejectedExecutionException(handler + " is shutting down");
        }
    }
}
