// Stand-in for an obfuscated SDK value holder (an empty shared instance and a counted buffer).
package se;

public class g_2 {
    public static final g_2 c = new g_2();

    public final Buffer b = new Buffer();

    public static class Buffer {
        public int j;

        public void b() {}
    }
}
