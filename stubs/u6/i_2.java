// Stand-in for the ad SDK debug-logging state (lock and enablement flag).
package u6;

public final class i_2 {
    public static final Object b = new Object();
    public static boolean c;
}
