// Stand-in for a coroutine-core named marker object.
package internals;

public final class Marker {
    public final String name;

    public Marker(String name, int unused) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
