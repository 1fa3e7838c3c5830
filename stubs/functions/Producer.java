// Stand-in for a Kotlin stdlib no-argument function type.
package functions;

public interface Producer<R> {
    R invoke();
}
