/*
 * Holds two references that are read three ways: as a load handler and listener for ad results, as
 * an owner and an event batch that the store marks as sent under the lock, or as arguments passed
 * through to a static helper.
 */
package app.tracking;

import adkit.AdErrorType;
import ad.interstitial.parser.ItemBase;
import adkit.LoadRequest;
import adkit.Loader;
import adkit.ResultItem;

import loading.LoadHandler;

import sync.LockGuard;

import yads.af_2;
import yads.jm1;
import yads.kb0;
import yads.mf1;
import yads.ye_2;

public final class ExecuteLaterTask implements LockGuard.LockedTask, Loader.ResultHandler, mf1 {
    public final Object owner;
    public final Object events;

    public ExecuteLaterTask(Object owner, Object events) {
        this.owner = owner;
        this.events = events;
    }

    @Override
    public void onResult(ItemBase model, AdErrorType errorType) {
        LoadHandler handler = (LoadHandler) this.owner;
        LoadRequest.Listener callback = (LoadRequest.Listener) this.events;
        handler.handle((ResultItem) model, errorType, callback);
    }

    @Override
    public Object execute() {
        GameSettings owner = (GameSettings) this.owner;
        Iterable events = (Iterable) this.events;
        // The whole batch is marked in one store call made while the caller holds the lock, and
        // the task then returns null.
        owner.store.markSent(events);
        return null;
    }

    @Override
    public void invoke(Object value) {
        kb0.a((ye_2) this.owner, (jm1) this.events, (af_2) value);
    }
}
