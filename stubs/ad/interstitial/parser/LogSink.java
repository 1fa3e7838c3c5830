// Stand-in for a myTarget SDK internal log sink.
package ad.interstitial.parser;

public interface LogSink {
    LogSink DEFAULT = (kind, level, depth, message) -> {
    };

    void log(int kind, int level, int depth, String message);
}
