package elmelio.ui.games;

import java.util.List;

import app.chess.game.ChessGameHost;

/** Puzzle counts per level for the puzzle menu. */
public final class CompositionStats {
    public static final class LevelStats {
        public int total;
        public int solved;
    }

    /** Puzzles of a level; 0 gives all of them. */
    public static List getByLevel(ChessGameHost host, int level) {
        return PuzzlesDialog.filterPuzzles(host, level);
    }
}
