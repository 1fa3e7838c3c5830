// Stand-in for an ad SDK log sink (type only).
package app.logging;

public interface LogSink {}
