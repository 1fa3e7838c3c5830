package app.chess;

/** Puzzle catalogue rows {"san;san;...", FEN} per level; the data comes in a later issue. */
public final class PuzzleTable {
    public static final String[][] positions = new String[0][];
    public static final String[][] puzzles = new String[0][];
    public static final String[][] puzzles2 = new String[0][];
    public static final String[][] puzzles3 = new String[0][];
}
