// Stand-in for the Play services Tasks helper (forResult).
package i9;

import com.google.android.gms.tasks.Task;

public final class k_2 {
    public static <TResult> Task<TResult> c(TResult result) {
        z_2<TResult> task = new z_2<>();
        task.setResult(result);
        return task;
    }
}
