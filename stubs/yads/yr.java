// Stand-in for an ad SDK's listener-event interface (merged part).
package yads;

public interface yr {
    void invoke(Object listener);
}
