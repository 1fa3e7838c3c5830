// Stand-in for the UMP consent SDK's retried consent-info update (privacy options).
package consent;

import android.app.Activity;

import app.appset.TaskDispatcher;

/**
 * Unlike the UMP SDK, this never fails or contacts a server, and the failure listener is ignored.
 */
public final class ConsentUpdateTask implements Runnable {
    private final ConsentRequester requester;
    private final SuccessListener success;

    public ConsentUpdateTask(ConsentRequester requester, Activity activity, TaskDispatcher dispatcher,
            SuccessListener success, FailureListener failure) {
        this.requester = requester;
        this.success = success;
    }

    @Override
    public void run() {
        requester.owner.update();
        MainThread.handler.post(success::onSuccess);
    }
}
