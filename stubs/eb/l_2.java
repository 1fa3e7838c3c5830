// Stand-in for a Firebase database value validator (accepts every value).
package eb;

public final class l_2 {
    public static void c(Object value) {}
}
