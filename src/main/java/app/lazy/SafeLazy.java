/*
 * Lazy holder that computes its value from initializer and publishes it with compare-and-set.
 * Racing threads may each run the producer, but a thread that loses the race returns the value
 * already published.
 */
package app.lazy;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import functions.Producer;

public final class SafeLazy<T> implements TimeManager<T>, Serializable {

    /**
     * Binds to the field named c by name, so renaming that field makes newUpdater fail when the
     * class is initialised.
     */
    public static final AtomicReferenceFieldUpdater<SafeLazy, Object> VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafeLazy.class, Object.class, "c");
    public volatile Producer<? extends T> initializer;
    public volatile Object c;

    @Override
    public final T getValue() {
        Object old = c;
        UninitializedValue uninitialized = UninitializedValue.UNINITIALIZED;

        if (old != uninitialized) {
            return (T) old;
        }

        // A null initializer skips the computation and falls through to return whatever c holds.
        Producer<? extends T> provider = initializer;

        if (provider != null) {
            T newValue = provider.invoke();

            // Publish the computed value only while no other thread has set one.
            do {
                if (VALUE_UPDATER.compareAndSet(this, uninitialized, newValue)) {
                    // Dropping the initializer after publishing lets the producer be
                    // garbage-collected.
                    initializer = null;
                    return newValue;
                }
            } while (VALUE_UPDATER.get(this) == uninitialized);
        }

        return (T) c;
    }

    @Override
    public final String toString() {
        // Checks the field directly, so printing never triggers the computation.
        return c != UninitializedValue.UNINITIALIZED
                ? String.valueOf(getValue())
                : "Lazy value not initialized yet.";
    }

    public SafeLazy() {
        throw null;
    }

    public SafeLazy(int i) {}
}
