// Stand-in for a media SDK load info (type only).
package source;

public class MediaLoadInfo {
}
