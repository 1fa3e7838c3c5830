package core;

/** Rating constants of online play. */
public final class Elo {
    // lowest rating a challenge is compared with
    public static int base = 1487;
}
