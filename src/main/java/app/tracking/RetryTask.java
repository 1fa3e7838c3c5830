/*
 * Locked task that reschedules a request through the owner's dispatchers with the attempt number
 * raised by one, so attempt 2 is scheduled as attempt 3.
 */
package app.tracking;

import sync.LockGuard;

import transport.RequestContext;

public final class RetryTask implements LockGuard.LockedTask {
    public final GameSettings owner;
    public final RequestContext request;
    public final int attempt;

    public RetryTask(GameSettings owner, RequestContext request, int attempt) {
        this.owner = owner;
        this.request = request;
        this.attempt = attempt;
    }

    @Override
    public final Object execute() {
        owner.dispatchers.schedule(request, attempt + 1);
        return null;
    }
}
