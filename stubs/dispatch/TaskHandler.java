// Stand-in for an SDK task handler interface (dispatch and ready callbacks).
package dispatch;

import com.google.android.gms.internal.ads.p10;

import concurrent.Dispatchers;

public interface TaskHandler {
    void dispatch(Dispatchers.Worker executor, PendingTask task);

    void onResult(boolean ready, p10 params);
}
