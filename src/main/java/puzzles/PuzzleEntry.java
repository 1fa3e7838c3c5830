package puzzles;

import java.util.ArrayList;

import app.themes.ThemeEntry;

/** One puzzle: start position, solution half-moves and the player's progress on it. */
public class PuzzleEntry {
    /** Numbering counter, reset before the catalogue is built. */
    public static int counter;

    public int id;
    /** Level 1..4. */
    public int state;
    public int number;
    /** Start position (FEN). */
    public String description;
    public ArrayList<ThemeEntry> entries;
    /** Full moves of the solution, counting a last lone half-move as one. */
    public int fullMoveCount;
    public boolean solved;
    /** Starred by the player. */
    public boolean unlocked;
    public int rating;

    public int getMoveCount() {
        return fullMoveCount;
    }

    public int getMateIn() {
        return fullMoveCount;
    }
}
