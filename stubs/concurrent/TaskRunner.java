// Stand-in for an HTTP client task runner (a shared instance only).
package concurrent;

public final class TaskRunner {
    public static final TaskRunner shared = new TaskRunner();
}
