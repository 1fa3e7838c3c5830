/*
 * Locked task that sets a request's next call time in the store to the owner's clock reading plus
 * the delay; for example, a reading of 1000 and a delay of 500 give 1500.
 */
package app.tracking;

import sync.LockGuard;

import transport.RequestContext;

public final class ScheduleDelayedTask implements LockGuard.LockedTask {
    public final GameSettings owner;
    public final RequestContext request;
    public final long delay;

    public ScheduleDelayedTask(GameSettings owner, RequestContext request, long delay) {
        this.owner = owner;
        this.request = request;
        this.delay = delay;
    }

    @Override
    public final Object execute() {
        GameSettings owner = this.owner;
        owner.store.setNextCallTime(owner.clock.now() + delay, request);
        return null;
    }
}
