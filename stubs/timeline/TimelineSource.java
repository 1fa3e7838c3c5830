// Stand-in for a media SDK's cue timeline interface (merged part; no caller).
package timeline;

import cues.TimedCue;
import lists.CueSet;

public interface TimelineSource {
    boolean add(TimedCue cue, long time);

    long nextTime(long time);

    CueSet getCues(long time);

    void discardBefore(long time);

    long floorTime(long time);

    void clear();
}
