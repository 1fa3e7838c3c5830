// Stand-in for a media SDK's codec info: its name (merged part; no caller).
package codecs;

public class CodecInfo {
    public String name;
}
