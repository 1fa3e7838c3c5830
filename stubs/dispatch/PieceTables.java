// Stand-in for the coroutine-core resume helper (nothing to resume here).
package dispatch;

public final class PieceTables {
    public static void resume(Object value, Object continuation) {}
}
