// Stand-in for an SDK job with its result type and the shared table of active jobs.
package jobs;

import java.util.HashMap;
import java.util.HashSet;

public class Job {
    public static final HashMap<Integer, HashSet<Integer>> active = new HashMap<>();

    public static class Result {}
}
