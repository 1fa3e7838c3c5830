// Stand-in for the coroutine-core list of platform exception handlers (none here).
package dispatch;

import java.util.Collections;
import java.util.List;

import continuations.TaskContext;

public abstract class TimeManager {
    public static final List<TimeManager> handlers = Collections.emptyList();

    public abstract void handleException(TaskContext context, Throwable exception);
}
