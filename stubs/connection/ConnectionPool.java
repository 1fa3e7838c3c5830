// Stand-in for an HTTP client connection pool (holds its task runner only).
package connection;

import concurrent.TaskRunner;

public final class ConnectionPool {
    public final TaskRunner runner;

    public ConnectionPool(TaskRunner runner) {
        this.runner = runner;
    }
}
