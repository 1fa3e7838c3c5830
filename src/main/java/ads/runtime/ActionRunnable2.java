/*
 * Runs one of several unrelated deferred actions, chosen by the integer kind, on target and
 * payload objects whose types depend on that kind. Kind 0 runs a script string in a bridge's web
 * view, 1 shows an ad overlay, 2 forwards a map as "onGcacheInfoEvent", 3 passes payload to a gq0,
 * 4 hands a failed task's exception to a failure listener, and 5 completes a constraint-tracking
 * worker. Any other kind routes a pending games sign-in request by the connection's current auth
 * state. Each branch casts its fields, so a kind paired with the wrong object types fails with
 * ClassCastException.
 */
package ads.runtime;

import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.bi;
import com.google.android.gms.internal.ads.g70;
import com.google.android.gms.internal.ads.gq0;
import com.google.android.gms.internal.ads.nr0;
import com.google.android.gms.internal.ads.z80;
import com.google.android.gms.internal.ads.zzbrw;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

import adscore.AdsRuntime;
import authapi.Credentials;
import authapi.StatusException;
import futures.FutureResult;
import games.connect.AuthCompleteListener;
import games.connect.AuthState;
import games.connect.ConnectionManager;
import games.connect.DirectExecutor;
import games.connect.GamesAuthClient;
import games.connect.PendingRequest;
import gmscommon.Checks;
import overlay.TrackEvent;
import tasks.FailureCallback;
import tasks.FailureSubscription;

public final class ActionRunnable2 implements Runnable {
    /**
     * Selects the branch in run(); the meaning of target and payload follows from it.
     */
    public final int kind;
    public final Object payload;
    public final Object target;

    public ActionRunnable2(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * The flag is ignored, so this behaves like the first constructor with the first two arguments
     * swapped.
     */
    public ActionRunnable2(Object payload, Object target, int kind, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixes kind 3; item must also be a bi at runtime, or the cast throws ClassCastException.
     */
    public ActionRunnable2(gq0 receiver, nr0 item) {
        this.kind = 3;
        this.target = receiver;
        this.payload = (bi) item;
    }

    /**
     * Reads the worker's i flag and writes its j field while holding its h_3 lock, so the check
     * and the write happen as one step for any other code that locks the same object. When i is
     * set, target is not used.
     */
    private final void completeWork() {
        synchronized (((ConstraintTrackingWorker) this.payload).h_3) {
            if (((ConstraintTrackingWorker) this.payload).i) {
                ((ConstraintTrackingWorker) this.payload).j.j(new ListenableWorker.a_2.b_2());
            } else {
                ((ConstraintTrackingWorker) this.payload).j.l((FutureResult) this.target);
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((JsBridge) this.target).host.webView.evaluateJavascript((String) this.payload, null);
                return;
            case 1:
                TrackEvent trackEvent = AdsRuntime.instance.trackEvent;
                TrackEvent.show(((zzbrw) this.payload).a, (AdOverlayInfoParcel) this.target, true, null);
                return;
            case 2:
                int cacheValue = z80.x;
                ((g70) this.target).F("onGcacheInfoEvent", (HashMap) this.payload);
                return;
            case 3:
                ((gq0) this.target).w((nr0) ((bi) this.payload));
                return;
            case 4:
                // The listener is read under the subscription's lock, so it cannot be swapped out
                // while the failure is being delivered; when it is null, nothing happens.
                synchronized (((FailureSubscription) this.payload).lock) {
                    FailureCallback failureCallback = ((FailureSubscription) this.payload).listener;
                    if (failureCallback != null) {
                        Exception exception = ((Task) this.target).l();
                        // The task is expected to hold an exception here; a null one throws before
                        // the listener is called.
                        Checks.checkNotNull(exception);
                        failureCallback.onFailure(exception);
                    }
                }
                return;
            case 5:
                completeWork();
                return;
            // Reached by every kind outside 0 to 5, and must run on the main thread, or the check
            // throws.
            default:
                ConnectionManager manager = (ConnectionManager) this.target;
                PendingRequest pendingRequest = (PendingRequest) this.payload;
                Checks.checkMainThread("Must be called on the main thread.");
                AuthState authState = (AuthState) manager.authState.get();
                // Only an authenticated connection sends the request, using the stored credentials
                // and resolving through AuthCompleteListener on the direct executor.
                if (authState == AuthState.AUTHENTICATED) {
                    Credentials credentials = (Credentials) manager.credentials.get();
                    ((GamesAuthClient) pendingRequest.request.client).authorize(credentials).d(DirectExecutor.INSTANCE, new AuthCompleteListener(pendingRequest));
                    return;
                } else if (authState == AuthState.AUTHENTICATION_FAILED) {
                    // A failed authentication fails the request right away with status code 4.
                    StatusException statusException = new StatusException(new Status(4, null, null, null));
                    pendingRequest.callback.fail(statusException);
                    return;
                } else {
                    // Any other state leaves the request queued on the manager, and nothing else
                    // is done with it here.
                    manager.pendingRequests.add(pendingRequest);
                    return;
                }
        }
    }
}
