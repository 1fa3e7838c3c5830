// Stand-in for a media SDK's timed cue (merged part; no caller).
package cues;

import lists.CueSet;

public class TimedCue {
    public CueSet cues;
    public long startTime;
    public long endTime;
}
