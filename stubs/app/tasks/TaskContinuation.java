// Stand-in for the Play services task Continuation.
package app.tasks;

import com.google.android.gms.tasks.Task;

public interface TaskContinuation {
	Object then(Task task) throws Exception;
}
