// Stand-in for an ad SDK's version check (merged part; no caller).
package yads;

public final class iv1 {
    public static boolean a(int a, int b, int c, int d, int e) {
        return false;
    }
}
