// Stand-in for a media-library listener queue with its event callback.
package listeners;

public final class ListenerQueue {
    public interface Event {
        void invoke(Object listener);
    }
}
