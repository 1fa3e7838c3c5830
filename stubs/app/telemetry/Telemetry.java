// Stand-in for an SDK telemetry flush hook: nothing is collected, so nothing to send.
package app.telemetry;

public final class Telemetry {
    public static void flush() {}
}
