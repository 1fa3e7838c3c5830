/*
 * Collector for any value that drops each emitted item and returns null without suspending.
 */
package app.flow;

import base.Unit;

import coroutines.Continuation;

public final class NoOpAnyFlowCollector implements FlowCollector<Object> {
    @Override // app.flow.FlowCollector
    public final Object emit(Object value, Continuation<? super Unit> continuation) {
        return null;
    }
}
