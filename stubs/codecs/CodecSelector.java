// Stand-in for a media SDK's codec selector (merged part; no caller).
package codecs;

public class CodecSelector {
    public interface Ranker {
        int rank(Object info);
    }
}
