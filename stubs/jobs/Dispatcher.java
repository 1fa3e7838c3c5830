// Stand-in for an SDK job dispatcher with its handler callback.
package jobs;

public final class Dispatcher {
    public interface Handler {
        void handle(Object listener, Object result);
    }
}
