// Stand-in for an ad SDK's render-event relay (SDK leftover; no caller).
package yads;

public class EventRelay {
    public void onRendered(Object view, long time) {
    }
}
