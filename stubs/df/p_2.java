// Stand-in for a Kotlin two-argument function type.
package df;

public interface p_2<P1, P2, R> {
    R invoke(P1 p1, P2 p2);
}
