// Stand-in for a coroutine-core job-state helper (completion marker and state unboxing).
package async.core;

public final class o1_2 {
    public static final Object b = new Object();

    public static Object a(Object state) {
        return state;
    }
}
