/*
 * An empty TimeManager; HeartBeatRegistrar returns a new one from each create call.
 */
package app.heartbeat;

public final class HeartBeatCollector implements TimeManager {}
