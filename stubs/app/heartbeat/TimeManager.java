// Stand-in for a Firebase heartbeat controller marker interface.
package app.heartbeat;

public interface TimeManager {}
