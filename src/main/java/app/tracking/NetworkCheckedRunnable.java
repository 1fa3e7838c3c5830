/*
 * Makes one delivery attempt for a request. Under the owner's lock it first runs a store task,
 * then sends at once when a connected network exists, or otherwise runs a locked retry that
 * schedules the next attempt.
 */
package app.tracking;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Objects;

import store.EventRepository;

import sync.LockException;
import sync.LockGuard;

import tasks.StoreCallTask;

import transport.RequestContext;

public final class NetworkCheckedRunnable implements Runnable {
    public final GameSettings owner;
    public final RequestContext request;
    public final int attempt;
    public final Runnable onFinished;

    public NetworkCheckedRunnable(GameSettings owner, RequestContext request, int attempt, Runnable onFinished) {
        this.owner = owner;
        this.request = request;
        this.attempt = attempt;
        this.onFinished = onFinished;
    }

    @Override
    public final void run() {
        RequestContext request = this.request;
        int attempt = this.attempt;
        Runnable onFinished = this.onFinished;
        GameSettings owner = this.owner;
        LockGuard dispatcher = owner.guard;
        try {
            EventRepository db = owner.store;
            Objects.requireNonNull(db);
            dispatcher.runLocked(new StoreCallTask(1, db));
            // A null active network is treated as offline, the same as a disconnected one.
            NetworkInfo networkInfo =
                    ((ConnectivityManager) owner.context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                owner.send(request, attempt);
            } else {
                dispatcher.runLocked(new RetryTask(owner, request, attempt));
            }
        } catch (LockException e) {
            Dispatchers dispatchers = owner.dispatchers;
            dispatchers.schedule(request, attempt + 1);
        } finally {
            onFinished.run();
        }
    }
}
