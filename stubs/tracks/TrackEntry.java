// Stand-in for a media SDK's track entry (merged part; no caller).
package tracks;

public class TrackEntry {
    public Object item;
}
