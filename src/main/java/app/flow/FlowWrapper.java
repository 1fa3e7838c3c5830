/*
 * Adapts one stored object to two interfaces by casting it per call: a(pb_2) forwards to e60.d,
 * and collect forwards to StateFlowImpl.collect; a wrong type throws ClassCastException.
 */
package app.flow;

import com.google.android.gms.internal.ads.e60;
import com.google.android.gms.internal.ads.lb_2;
import com.google.android.gms.internal.ads.pb_2;

import continuations.ContinuationImpl;

import intrinsics.CoroutineSingletons;

public final class FlowWrapper implements ReadableFlow, SuspendingFlow, lb_2 {

    public final Object wrapped;

    public FlowWrapper(Object obj) {
        this.wrapped = obj;
    }

    @Override // com.google.android.gms.internal.ads.lb_2
    public void a(pb_2 input) {
        ((e60) this.wrapped).d(input);
    }

    @Override // app.flow.SuspendingFlow
    public Object collect(FlowCollector flowCollector, ContinuationImpl continuation) {
        ((StateFlowImpl) this.wrapped).collect(flowCollector, continuation);
        // The value collect returned is discarded; the suspension marker is always reported
        // instead.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
