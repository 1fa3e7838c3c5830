// Stand-in for the coroutine-core diagnostic exception that carries the context of a failure.
package dispatch;

import continuations.TaskContext;

public final class ContextDiagnosticException extends RuntimeException {
    public final transient TaskContext context;

    public ContextDiagnosticException(TaskContext context) {
        super(String.valueOf(context));
        this.context = context;
    }
}
