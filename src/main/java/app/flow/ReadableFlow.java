/*
 * Marker subtype of SuspendingFlow that adds no methods of its own.
 */
package app.flow;

public interface ReadableFlow<T> extends SuspendingFlow {
}
