// Stand-in for a Firebase heartbeat library-version component type.
package app.heartbeat;

public abstract class SearchState {
    public abstract String name();

    public abstract String version();
}
