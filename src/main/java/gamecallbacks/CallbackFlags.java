/*
 * Holds one shared Boolean flag, which starts as null rather than false.
 */
package gamecallbacks;

public final class CallbackFlags {
    public static Boolean enabled;
}
