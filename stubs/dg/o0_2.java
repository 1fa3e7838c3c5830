// Stand-in for an obfuscated SDK named wrapper.
package dg;

public class o0_2 {
    public final String a;
    public final p0_2 b;

    public o0_2(String a, p0_2 b) {
        this.a = a;
        this.b = b;
    }
}
