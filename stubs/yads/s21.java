// Stand-in for an ad SDK's five-int predicate interface (merged part).
package yads;

public interface s21 {
    boolean a(int a, int b, int c, int d, int e);
}
