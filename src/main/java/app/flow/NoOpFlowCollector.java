/*
 * Typed collector that discards every value and returns null from emit.
 */
package app.flow;

import base.Unit;

import coroutines.Continuation;

public final class NoOpFlowCollector<T> implements FlowCollector<T> {
    @Override // app.flow.FlowCollector
    public final Object emit(T value, Continuation<? super Unit> continuation) {
        return null;
    }
}
