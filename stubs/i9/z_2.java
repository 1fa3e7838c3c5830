// Stand-in for the Play services task implementation: success/failure listeners on the stand-in Task.
package i9;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public class z_2<TResult> extends Task<TResult> {
    /** addOnSuccessListener(Executor, OnSuccessListener) */
    @SuppressWarnings("unchecked")
    public z_2<TResult> h(final Executor executor, final OnSuccessListener listener) {
        whenComplete(() -> {
            if (p()) {
                executor.execute(() -> listener.onSuccess(m()));
            }
        });
        return this;
    }

    /** addOnFailureListener(OnFailureListener) */
    public z_2<TResult> e(final OnFailureListener listener) {
        // Play services runs this listener on the main thread; here no executor is used.
        whenComplete(() -> {
            Exception e = l();
            if (e != null) {
                listener.onFailure(e);
            }
        });
        return this;
    }
}
