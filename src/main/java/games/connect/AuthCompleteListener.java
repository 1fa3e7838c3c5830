/*
 * Passes a finished task to the callback held by a PendingRequest: a successful result goes to b,
 * while a failure's exception goes first to bg.b_2.t and then to a.
 */
package games.connect;

import com.google.android.gms.tasks.Task;

public final class AuthCompleteListener implements i9.e_2 {
    public final PendingRequest pending;

    public AuthCompleteListener(PendingRequest pending) {
        this.pending = pending;
    }

    @Override
    public final void onComplete(Task task) {
        i9.i_2 callback = pending.callback;
        if (task.isSuccessful()) {
            callback.b(task.getResult());
            return;
        }

        Exception ex = task.getException();
        bg.b_2.t(ex);
        callback.a(ex);
    }
}
