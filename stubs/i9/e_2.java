// Stand-in for the Play services OnCompleteListener.
package i9;

import com.google.android.gms.tasks.Task;

public interface e_2<TResult> {
    void onComplete(Task<TResult> task);
}
