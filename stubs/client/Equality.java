// Stand-in for the GMS Objects.equal helper.
package client;

public final class Equality {
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
