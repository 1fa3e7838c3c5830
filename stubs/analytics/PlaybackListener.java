// Stand-in for a media player SDK's analytics listener (merged part; no caller).
package analytics;

public interface PlaybackListener {
    final class EventInfo {
    }
}
