/*
 * Turns a task's Boolean outcome into one of two e8.a_2 values, which it passes to the callback's
 * d.
 */
package games.connect;

import com.google.android.gms.tasks.Task;

public final class BooleanResultListener implements i9.e_2 {
    public final i9.i_2 callback;

    public BooleanResultListener(i9.i_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task task) {
        boolean ok = task.isSuccessful();
        i9.i_2 callback = this.callback;
        // A failed task and a false result both give e8.a_2.c, and only a successful true result
        // gives b. Short-circuiting means getResult is never called on a failed task.
        if (!ok || !(Boolean) task.getResult()) {
            callback.d(e8.a_2.c);
        } else {
            callback.d(e8.a_2.b);
        }
    }
}
