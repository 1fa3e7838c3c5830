/*
 * Saves the locals of a StateFlowImpl collect call across suspensions: collector, slot, job, saved
 * value, flow, state label and last result, with owner fixed at construction.
 */
package app.flow;

import continuations.ContinuationImpl;

import continuations.DebugMetadata;

import intrinsics.CoroutineSingletons;

import scope.Job;

@DebugMetadata(f = "StateFlow.kt", l = {384, 396, 401}, m = "collect", c = "kotlinx.coroutines.flow.StateFlowImpl")
public final class StateFlowCollectContinuation extends ContinuationImpl {

    public FlowCollector collector;

    public StateFlowSlot slot;
    public Job job;

    public Object savedValue;

    public StateFlowImpl stateFlow;
    public int label;
    public Object result;
    public final StateFlowImpl<Object> owner;

    public StateFlowCollectContinuation(StateFlowImpl stateFlowImpl, ContinuationImpl continuation) {
        super(continuation);
        this.owner = stateFlowImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters the owner's collect with no collector and this frame, then reports suspension
        // regardless of what that call returned.
        this.owner.collect(null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
