/*
 * Locked task that marks a batch of events as failed and then sets the request's next call time to
 * the clock reading plus the delay.
 */
package app.tracking;

import store.EventRepository;

import sync.LockGuard;

import transport.RequestContext;

public final class ScheduleRetryTask implements LockGuard.LockedTask {
    public final GameSettings owner;
    public final Iterable events;
    public final RequestContext request;
    public final long delay;

    public ScheduleRetryTask(GameSettings owner, Iterable events, RequestContext request, long delay) {
        this.owner = owner;
        this.events = events;
        this.request = request;
        this.delay = delay;
    }

    @Override
    public final Object execute() {
        GameSettings owner = this.owner;
        EventRepository db = owner.store;
        // Both store updates happen in this one execution, so they run under the same lock the
        // caller holds.
        db.markFailed(this.events);
        db.setNextCallTime(owner.clock.now() + delay, request);
        return null;
    }
}
