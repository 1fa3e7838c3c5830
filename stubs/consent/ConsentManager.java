// Stand-in for the UMP consent SDK's ConsentInformation: status "not required" unless a test sets another (or makes the update fail).
package consent;

import app.appset.TaskDispatcher;

public final class ConsentManager {
    public static final int UNKNOWN = 0, NOT_REQUIRED = 1, REQUIRED = 2, OBTAINED = 3;

    private static int nextStatus = NOT_REQUIRED;
    /** Test hook: the splash's consent update fails (as with no network). */
    public static boolean failUpdateForTest;
    static ConsentManager instance;

    public final Object lock = new Object();
    public boolean requestStarted;
    public boolean retryInProgress;
    public TaskDispatcher taskDispatcher;
    public final FormManager formLoader = new FormManager();
    public final EventDispatcher eventDispatcher = new EventDispatcher(this);
    public final ConsentRequester requester = new ConsentRequester(this);
    private int status = UNKNOWN;
    private boolean updateCalled;

    /** Test hook: the status the next consent update (and the current one) reports. */
    public static void setStatusForTest(int status) {
        nextStatus = status;
        if (instance != null) {
            instance.apply();
        }
    }

    /** A consent update (no network): takes the status. */
    synchronized void update() {
        updateCalled = true;
        apply();
    }

    /** A form is loaded when consent is or was required. */
    private synchronized void apply() {
        status = nextStatus;
        formLoader.formRef.set(status == REQUIRED || status == OBTAINED ? new PrivacyForm() : null);
    }

    public synchronized int getStatus() {
        return status;
    }

    public synchronized boolean canRequestAds() {
        return status == NOT_REQUIRED || status == OBTAINED;
    }

    public synchronized boolean isUpdateCalled() {
        return updateCalled;
    }

    public void setRetryInProgress(boolean retry) {
        synchronized (lock) {
            retryInProgress = retry;
        }
    }

    public boolean isRetryInProgress() {
        synchronized (lock) {
            return retryInProgress;
        }
    }
}
