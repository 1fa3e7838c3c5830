/*
 * Thread-bound event loop that passes delayed tasks and their time value unchanged to the
 * FallbackExecutor singleton.
 */
package async.core;

public abstract class ThreadEventLoop extends EventLoopBase {
    public void scheduleDelayed(long j, DelayedEventLoop.DelayedTask delayedTask) {
        FallbackExecutor.INSTANCE.schedule(j, delayedTask);
    }

    public abstract Thread getThread();
}
