// Stand-in for a coroutine-core named symbol.
package symbols;

public final class Symbol {
    public final String name;

    public Symbol(String name, int unused) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
