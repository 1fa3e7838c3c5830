/*
 * Completion node that resumes an await continuation from the job's current state and ignores the
 * throwable it receives.
 */
package async.core;

import result.Failures;

public final class ResumeOnCancel<T> extends CompletionNode {
    public final LinkAdapter.AwaitContinuation continuation;

    public ResumeOnCancel(LinkAdapter.AwaitContinuation awaitContinuation) {
        this.continuation = awaitContinuation;
    }

    public final void invoke(Throwable th) {
        Object state = getJob().getState();
        // An exceptional completion resumes the continuation with a failure built from its cause,
        // and any other state is unboxed and resumed as the value.
        if (state instanceof CompletedExceptionally) {
            this.continuation.resumeWith(Failures.createFailure(((CompletedExceptionally) state).cause));
        } else {
            this.continuation.resumeWith(JobStates.unboxState(state));
        }
    }
}
