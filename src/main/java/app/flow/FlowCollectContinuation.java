/*
 * Resumable frame for collecting through an AdResultCallback, storing the callback, the latest
 * result and a state counter.
 */
package app.flow;

import ads.AdResultCallback;

import continuations.ContinuationImpl;
import continuations.DebugMetadata;

import flowinternal.SafeCollector;

@DebugMetadata(f = "Flow.kt", l = {226}, m = "collect", c = "kotlinx.coroutines.flow.AbstractFlow")
public final class FlowCollectContinuation extends ContinuationImpl {
    public SafeCollector flowCollector;
    public final AdResultCallback flow;
    public Object result;
    public int state;

    public FlowCollectContinuation(AdResultCallback callback, ContinuationImpl continuation) {
        super(continuation);
        this.flow = callback;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // Setting the sign bit of state keeps its low bits; collect is then re-entered with no
        // collector and this frame, and its return value is passed on.
        return this.flow.collect(null, this);
    }
}
