// Stand-in for a Play Games internal error helper.
package bg;

public class b_2 {
    public static void t(Exception e) {
    }
}
