/*
 * Handles the end of a user resolution step in a connect attempt. A failed task has its exception
 * passed to bg.b_2.t and is logged, and the attempt is then finished through the Dispatchers
 * client. A successful result whose flag a is set has its Intent wrapped in zzx and zzq with the
 * same request id and is sent back to connectWithResolution. An unset flag is logged as canceled
 * and finished the same way as a failure.
 */
package games.connect;

import android.content.Intent;

import com.google.android.gms.internal.games_v2.zzq;
import com.google.android.gms.internal.games_v2.zzx;
import com.google.android.gms.tasks.Task;

public final class ResolutionCompleteListener implements i9.e_2 {
    public final Dispatchers client;
    public final i9.i_2 callback;
    public final int requestId;

    public ResolutionCompleteListener(Dispatchers client, i9.i_2 callback, int requestId) {
        this.client = client;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public final void onComplete(Task task) {
        Dispatchers client = this.client;
        i9.i_2 callback = this.callback;
        // Fields are copied to locals first; every branch passes the same callback and requestId
        // on.
        int requestId = this.requestId;
        boolean completed = task.isSuccessful();
        if (!completed) {
            Exception e = task.getException();
            bg.b_2.t(e);
            DismissableDialog.logError("GamesApiManager", "Resolution failed", e);
            // Both the failure path and the cancel path finish with a null value and the flags
            // false and true, so they end the attempt the same way.
            client.finishAttempt(callback, requestId, null, false, true);
        } else {
            i8.a_2 result = (i8.a_2) task.getResult();
            boolean resolved = result.a;
            if (resolved) {
                DismissableDialog.log("GamesApiManager", "Resolution successful");
                Intent resultData = result.b;
                zzx request = new zzx(resultData);
                // Reusing requestId ties the follow-up connect to the attempt that asked for
                // resolution.
                zzq requestWrapped = new zzq(requestId, request);
                client.connectWithResolution(callback, requestWrapped);
            } else {
                DismissableDialog.log("GamesApiManager", "Resolution attempt was canceled");
                client.finishAttempt(callback, requestId, null, false, true);
            }
        }
    }
}
