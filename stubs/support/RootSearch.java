// Stand-in for a UI-library elevation holder (overlay state and parent elevation).
package support;

public class RootSearch {
    public final State state = new State();

    public void refreshElevation() {}

    public static class State {
        public Overlay overlay;
        public float parentElevation;
    }

    public static class Overlay {
        public boolean enabled;
    }
}
