// Stand-in for a coroutine-flow internal slot base class.
package flowinternal;

public abstract class FlowSlot<F> {
    public abstract boolean allocate(F flow);
}
