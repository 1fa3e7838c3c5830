package app.common;

/** A span of time in milliseconds, shown as "MM:SS". */
public final class ElapsedTime {
    public long millis;

    public ElapsedTime(long millis) {
        this.millis = millis;
    }

    @Override
    public String toString() {
        long seconds = millis / 1000L;
        return String.format("%02d:%02d", seconds / 60L, seconds % 60L);
    }
}
