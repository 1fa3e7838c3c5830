// Stand-in for a Play services helper that fails a task on a SecurityException (no-op here).
package failures;

public final class TaskFailures {
    public static void reportSecurityError(Object completionSource) {}
}
