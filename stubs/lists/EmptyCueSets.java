// Stand-in for a media SDK's empty cue list (merged part; no caller).
package lists;

public final class EmptyCueSets {
    public static final CueSet EMPTY = new CueSet() {
    };
}
