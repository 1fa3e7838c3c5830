package app.themes;

/** One half-move of a puzzle solution, in SAN. */
public final class ThemeEntry {
    public String text;

    public ThemeEntry() {
    }
}
