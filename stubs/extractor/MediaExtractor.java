// Stand-in for a media SDK extractor (type only).
package extractor;

public interface MediaExtractor {
}
