package elmelio.ui.games;

import app.chessboard.BoardInputListener;

/** Receives taps on board cells (column, row). */
public interface CellInteractionListener {
    default String describeCell(int column, int row) {
        return null;
    }

    /** An editor that takes no clicks of its own edits the cell. */
    default void onCellClick(int column, int row) {
        if (this instanceof BoardInputListener) {
            ((BoardInputListener) this).editCell(column, row);
        }
    }

    /** Called by the board view on a tap. */
    default void onCellTouched(int column, int row) {
        onCellClick(column, row);
    }
}
