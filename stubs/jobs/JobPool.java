// Stand-in for an SDK job pool (release does nothing).
package jobs;

public final class JobPool {
    public static final JobPool instance = new JobPool();

    public void release(Job job) {}
}
