// Stand-in for an obfuscated SDK wrapper value.
package dg;

public class p0_2 {
    public final Object a;

    public p0_2(zf.a_2 a) {
        this.a = a;
    }
}
