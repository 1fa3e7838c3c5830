/*
 * Builds one puzzle from a ';'-separated list of moves, setting its reward, sequence number and
 * full-move count, and reads from the shared repository whether it is already solved or starred.
 */
package app.chess;

import java.util.ArrayList;

import app.common.FeatureFlags;
import app.themes.ThemeEntry;
import elmelio.ui.games.BaseGameRepository;
import puzzles.PuzzleEntry;

public final class ChessTheme extends PuzzleEntry {

    /**
     * number comes from the shared static counter, so instances are numbered 1, 2, 3 and so on in
     * the order they are created.
     */
    public ChessTheme(int id, int state, String moves, String description) {
        this.state = state;
        // points for solving it, by level
        this.rating = 10 * state;
        this.id = id;
        this.number = ++PuzzleEntry.counter;
        this.description = description;
        this.entries = null;
        this.fullMoveCount = 0;
        this.unlocked = false;
        this.solved = false;
        try {
            BaseGameRepository repository = FeatureFlags.instance;
            final ArrayList<ThemeEntry> moveList = new ArrayList<>();
            // String.split drops trailing empty pieces, so "e4;e5;" yields 2 entries, while an
            // empty string still yields one empty entry.
            final String[] moveArray = moves.split(";");
            final int length = moveArray.length;
            for (int i = 0; i < length; ++i) {
                final String entryText = moveArray[i];
                final ThemeEntry entry = new ThemeEntry();
                entry.text = entryText;
                moveList.add(entry);
            }
            this.entries = moveList;
            // two half-moves make one full move; an odd last half-move counts as a full one
            this.fullMoveCount = this.entries.size() / 2 + this.entries.size() % 2;
            String key = Integer.valueOf(this.id).toString();
            // Solved puzzles are looked up by the id as text, starred ones by the boxed integer
            // id; on any exception the entries stay null, the count 0 and both flags false.
            solved = repository.getSolvedPuzzles().contains(key);
            unlocked = repository.getStarredPuzzles().contains(this.id);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
