package common;

import app.common.ElapsedTime;

/** A game clock: runs from start until paused or stopped; a stopped clock stays stopped until the next start. */
public final class Stopwatch {
    private long accumulated;
    private long startedAt = -1L;
    private boolean stopped;

    public void start(long offsetMillis) {
        accumulated = offsetMillis;
        stopped = false;
        startedAt = now();
    }

    public void pause() {
        if (startedAt >= 0L) {
            accumulated += now() - startedAt;
            startedAt = -1L;
        }
    }

    public void resume() {
        if (startedAt < 0L && !stopped) {
            startedAt = now();
        }
    }

    public void stop() {
        pause();
        stopped = true;
    }

    public ElapsedTime getElapsed() {
        long running = startedAt >= 0L ? now() - startedAt : 0L;
        return new ElapsedTime(accumulated + running);
    }

    private static long now() {
        return System.nanoTime() / 1000000L;
    }
}
