// Stand-in for the Kotlin coroutine suspension marker.
package ve;

public final class a_2 {
    public static final Object COROUTINE_SUSPENDED = new Object();
}
