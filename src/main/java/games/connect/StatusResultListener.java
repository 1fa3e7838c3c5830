/*
 * Turns a connect task into a ConnectResult for the callback. On success the result carries
 * Status.f and the account name from zzs. An o7.b_2 failure carries that exception's Status and no
 * name, and it is still delivered through d as a result. Any other exception goes to bg.b_2.t and
 * then to c.
 */
package games.connect;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.games_v2.zzs;
import com.google.android.gms.tasks.Task;

public final class StatusResultListener implements i9.e_2 {
    public final i9.i_2 callback;

    public StatusResultListener(i9.i_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task task) {
        boolean success = task.isSuccessful();
        i9.i_2 callback = this.callback;
        if (!success) {
            Exception ex = task.getException();
            if (ex instanceof o7.b_2) {
                Status resolution = ((o7.b_2) ex).b;
                // The Status must fail M0, as checked by r7.j_2.b, before it is wrapped as a
                // result.
                r7.j_2.b(!resolution.M0());
                ConnectResult connectResult = new ConnectResult(resolution, null);
                callback.d(connectResult);
            } else {
                bg.b_2.t(ex);
                callback.c(ex);
            }
        } else {
            zzs result = (zzs) task.getResult();
            String accountName = result.b;
            ConnectResult connectResult = new ConnectResult(Status.f, accountName);
            callback.d(connectResult);
        }
    }
}
