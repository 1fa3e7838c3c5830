// Stand-in for a media SDK cue list (type only).
package lists;

public interface CueSet {
}
