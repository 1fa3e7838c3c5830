/*
 * Base contract: collect feeds a FlowCollector under a resumable continuation.
 */
package app.flow;

import continuations.ContinuationImpl;

public interface SuspendingFlow<T> {
    Object collect(FlowCollector flowCollector, ContinuationImpl continuation);
}
