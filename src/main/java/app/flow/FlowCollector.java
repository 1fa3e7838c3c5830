/*
 * Receives flow values one at a time through a suspendable emit.
 */
package app.flow;

import base.Unit;

import coroutines.Continuation;

public interface FlowCollector<T> {
    Object emit(T value, Continuation<? super Unit> continuation);
}
