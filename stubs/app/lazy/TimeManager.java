// Stand-in for the Kotlin stdlib Lazy interface.
package app.lazy;

public interface TimeManager<T> {
    T getValue();
}
