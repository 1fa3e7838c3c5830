// Stand-in for the Play services TaskCompletionSource of the games/app-set calls: a Task set with setResult.
package tasks;

import com.google.android.gms.tasks.Task;

public class CompletionSource extends Task<Object> {
}
