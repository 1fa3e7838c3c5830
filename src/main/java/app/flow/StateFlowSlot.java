/*
 * One collector slot for a StateFlowImpl, whose atomic state is null while free.
 */
package app.flow;

import java.util.concurrent.atomic.AtomicReference;

import flowinternal.FlowSlot;

public final class StateFlowSlot extends FlowSlot<StateFlowImpl<?>> {

    public final AtomicReference<Object> state = new AtomicReference<>(null);

    @Override // flowinternal.FlowSlot
    public final boolean allocate(StateFlowImpl stateFlow) {
        AtomicReference<Object> atomicReference = this.state;
        // A non-null state means the slot is taken, so allocation fails; otherwise storing
        // FlowSentinels.none claims it.
        if (atomicReference.get() != null) {
            return false;
        }
        Object obj = FlowSentinels.none;
        atomicReference.set(obj);
        return true;
    }
}
