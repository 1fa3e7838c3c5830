// Stand-in for a media player SDK's playback listener (merged part; no caller).
package playback;

public interface PlaybackListener {
    final class Snapshot {
    }
}
