/*
 * Completion node that resumes its cancellable continuation with Unit when invoked, whatever
 * throwable it receives.
 */
package async.core;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;

public final class ResumeUnitOnCancel extends CompletionNode {
    public final CancellableContinuation continuation;

    public ResumeUnitOnCancel(CancellableContinuation resumableContinuation) {
        this.continuation = resumableContinuation;
    }

    public final void invoke(Throwable th) {
        this.continuation.resumeWith(Unit.INSTANCE);
    }
}
