// Stand-in for an SDK event callback interface.
package events;

public interface EventCallback {
    void onEvent(Object event);
}
