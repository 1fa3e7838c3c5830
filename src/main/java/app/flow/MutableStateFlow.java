/*
 * State flow with a readable and writable value plus compare-and-set.
 */
package app.flow;

import yads.p90;

public interface MutableStateFlow<T> extends ReadableFlow<T>, SuspendingFlow, FlowCollector {
    boolean compareAndSet(Object expect, p90 value);

    T getValue();

    void setValue(T value);
}
