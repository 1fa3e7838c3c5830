package async.core;

import result.VoidResult;

public final class ResumeUnitOnCancel extends CompletionNode {
    public final ResumableContinuation continuation;

    public ResumeUnitOnCancel(ResumableContinuation resumableContinuation) {
        this.continuation = resumableContinuation;
    }

    /**
     * Always resumes with VoidResult, ignoring th and the job's final state.
     */
    public final void invoke(Throwable th) {
        this.continuation.resumeWith(VoidResult.INSTANCE);
    }
}
