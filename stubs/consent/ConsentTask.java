// Stand-in for the UMP consent SDK's consent-info update task (splash; fails when a test says so) and its privacy-options runnable.
package consent;

import android.app.Activity;

import app.appset.TaskDispatcher;

/**
 * Unlike the UMP SDK, no network request is made: a test flag alone decides failure, and a
 * privacy-options task only reports a dismissal.
 */
public final class ConsentTask implements Runnable {
    private final EventDispatcher dispatcher;
    private final SuccessListener success;
    private final FailureListener failure;
    private final PrivacyForm.DismissListener listener;

    public ConsentTask(EventDispatcher dispatcher, Activity activity, TaskDispatcher taskDispatcher,
            SuccessListener success, FailureListener failure) {
        this.dispatcher = dispatcher;
        this.success = success;
        this.failure = failure;
        this.listener = null;
    }

    public ConsentTask(int kind, PrivacyForm.DismissListener listener) {
        this.dispatcher = null;
        this.success = null;
        this.failure = null;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onDismissed(null);
            return;
        }
        if (ConsentManager.failUpdateForTest) {
            MainThread.handler.post(() -> failure.onFailure(new ConsentError(2, "no network")));
            return;
        }
        dispatcher.owner.update();
        MainThread.handler.post(success::onSuccess);
    }
}
