// Stand-in for a coroutine-flow channel flow base class.
package flowbase;

public abstract class AbstractChannelFlow {
    public final int capacity;

    protected AbstractChannelFlow(int capacity) {
        this.capacity = capacity;
    }
}
