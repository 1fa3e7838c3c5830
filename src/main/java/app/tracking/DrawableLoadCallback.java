/*
 * Stores two untyped references and reads them differently for each callback role it implements.
 * Each method casts view and target to the types its role needs and forwards them with the
 * argument. An instance therefore only works for the role whose types it was built with, and any
 * other call fails with ClassCastException.
 */
package app.tracking;

import android.graphics.drawable.Drawable;

import analytics.StatsCollector;
import analytics.StatsListener;

import events.ListenerGroup;

import media.EventFlags;
import media.PlayerController;

import sync.LockGuard;

import transport.RequestContext;

import yads.af_2;
import yads.c51;
import yads.hm1;
import yads.kb0;
import yads.mf1;
import yads.t31;
import yads.u41;
import yads.ye_2;

public final class DrawableLoadCallback implements LockGuard.LockedTask, ListenerGroup.FlushEvent, t31, mf1 {
    public final Object view;
    public final Object target;

    public DrawableLoadCallback(Object view, Object target) {
        this.view = view;
        this.target = target;
    }

    @Override
    public void a(Drawable drawable) {
        c51.a((c51) this.view, (u41) this.target, drawable);
    }

    @Override
    public void onFlushed(Object loadable, EventFlags loadCallback) {
        StatsCollector viewer = (StatsCollector) this.view;
        PlayerController resource = (PlayerController) this.target;
        ((StatsListener) loadable).onBatch(resource, new StatsListener.Batch(loadCallback, viewer.eventTimes));
    }

    @Override
    public Object execute() {
        GameSettings owner = (GameSettings) this.view;
        RequestContext jobRequest = (RequestContext) this.target;
        return owner.store.loadPending(jobRequest);
    }

    @Override
    public void invoke(Object value) {
        kb0.a((ye_2) this.view, (hm1) this.target, (af_2) value);
    }
}
