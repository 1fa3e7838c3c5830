// Stand-in for a jobs dispatcher holder with its worker executor type.
package concurrent;

import java.util.concurrent.Executor;

public final class Dispatchers {
    public interface Worker extends Executor {}
}
