/*
 * Serves two unrelated roles through the same fields. Built from sizeLog2, it is a two-way hash
 * table of search entries: each key maps to one slot in each of two arrays, probe checks both, and
 * store updates a matching entry or replaces the shallower one. Built with a context and a game,
 * it is a puzzle menu handler that turns a selected ordinal into a puzzle level, the full list or
 * the last played puzzle.
 */
package elmelio.ui.games;

import android.content.Context;
import android.content.Intent;

import chess.engine.TranspositionEntry;
import app.chess.game.ChessGameHost;
import menus.MenuClickListener;
import puzzles.PuzzleEntry;

import java.util.List;

public final class TranspositionTable implements MenuClickListener {
    public final int size;
    public final int mask;
    /**
     * Object-typed so the menu role can keep the context and game here; the table methods cast
     * them back to entry arrays.
     */
    public final Object firstTable;
    public final Object secondTable;

    public TranspositionTable(int sizeLog2) {
        // Each array gets half of 2^sizeLog2 slots; e.g. sizeLog2 20 gives 524288 slots per array
        // and mask 0x7FFFF, so the two arrays hold 2^20 entries together.
        this.size = 1 << (sizeLog2 - 1);
        this.mask = this.size - 1;
        this.firstTable = new TranspositionEntry[this.size];
        this.secondTable = new TranspositionEntry[this.size];
        // Every slot is pre-filled, so probe and store never meet a null entry.
        for (int i = 0; i < this.size; i++) {
            ((TranspositionEntry[]) this.firstTable)[i] = new TranspositionEntry();
            ((TranspositionEntry[]) this.secondTable)[i] = new TranspositionEntry();
        }
    }

    public void clear() {
        // Entries are overwritten in place with zeros rather than reallocated.
        for (int i = 0; i < size; i++) {
            ((TranspositionEntry[]) firstTable)[i].store(0, 0L, 0, 0, 0, 0);
            ((TranspositionEntry[]) secondTable)[i].store(0, 0L, 0, 0, 0, 0);
        }
    }

    public TranspositionEntry probe(final long key) {
        // The low bits of the key pick the same index in both arrays.
        final int index = (int) (key & mask);
        TranspositionEntry entry1 = ((TranspositionEntry[]) firstTable)[index];
        if (entry1.key == key) {
            return entry1;
        }
        TranspositionEntry entry2 = ((TranspositionEntry[]) secondTable)[index];
        if (entry2.key == key) {
            return entry2;
        }
        return null;
    }

    /** Called when a search starts; ChessGame2 clears the table before each search. */
    public void newSearch() {
    }

    public void store(final int move, final long key, final int depth, final int value, final int lock,
                                 final int timestamp) {
        final int h = (int) (key & mask);
        TranspositionEntry firstEntry = ((TranspositionEntry[]) this.firstTable)[h];
        // A key already present is updated in place whatever its depth, so one position never
        // occupies both slots.
        if (firstEntry.key == key) {
            firstEntry.store(move, key, depth, value, lock, timestamp);
            return;
        }
        TranspositionEntry secondEntry = ((TranspositionEntry[]) this.secondTable)[h];
        if (secondEntry.key == key) {
            secondEntry.store(move, key, depth, value, lock, timestamp);
            return;
        }
        final short firstTimestamp = firstEntry.flags;
        final short secondTimestamp = secondEntry.flags;

        // Depth is held in the low 14 bits of flags.
        final int firstDepth = firstTimestamp & 0x3FFF;
        final int secondDepth = secondTimestamp & 0x3FFF;

        // Only the shallower slot may be replaced, and only by a deeper search; ties pick the
        // second slot. E.g. depths 5 and 8 with a new depth 6 replace the first entry, while a new
        // depth 4 stores nothing.
        if (firstDepth < secondDepth) {
            if (firstDepth < depth) {
                firstEntry.store(move, key, depth, value, lock, timestamp);
            }
        } else {
            if (secondDepth < depth) {
                secondEntry.store(move, key, depth, value, lock, timestamp);
            }
        }
    }

    // Also serves as a menu selection handler; the table fields then hold the context and the game.
    public TranspositionTable(int size2, int mask, Context activity, ChessGameHost game) {
        this.size = size2;
        this.mask = mask;
        this.firstTable = activity;
        this.secondTable = game;
    }

    @Override
    public void onItemSelected(int ordinal, int offset) {
        Context context = (Context) firstTable;
        BaseGameRepository game = (BaseGameRepository) secondTable;
        // The two items after the levels open all puzzles and the last played puzzle.
        final int capacity = this.size - this.mask;
        // With size 9 and mask 1, capacity is 8: ordinal 10 opens the last played puzzle, 9 shows
        // all puzzles, and ordinal 3 shows level 4.
        if (ordinal == capacity + 2) {
            PuzzleEntry puzzle = null;
            int id = game.prefs.getInt("LastPuzzleIDKey", -1);
            // No saved id, or an id no longer in the list, leaves the selection without effect.
            if (id >= 0) {
                List<PuzzleEntry> puzzles = game.getGameTypes();
                for (PuzzleEntry entry : puzzles) {
                    if (entry.id == id) {
                        puzzle = entry;
                        break;
                    }
                }
            }
            if (puzzle == null) {
                return;
            }
            // The chosen puzzle reaches the board through the static selectedType, set before the
            // activity starts.
            BaseGameRepository.selectedType = puzzle;
            Intent intent = new Intent(context, BoardGamePuzzleActivity.class);
            context.startActivity(intent);
        } else if (ordinal == 1 + capacity) {
            // Level 0 means no filter in filterPuzzles.
            PuzzlesDialog.showPuzzles(context, game, 0);
        } else {
            PuzzlesDialog.showPuzzles(context, game, ordinal + this.mask);
        }
    }
}
