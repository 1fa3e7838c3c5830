package app.chessboard;

import elmelio.ui.games.CellInteractionListener;

/** Accessibility text and editing of board cells (column, row). */
public interface BoardInputListener {
    default String getCellDescription(int column, int row) {
        return this instanceof CellInteractionListener ? ((CellInteractionListener) this).describeCell(column, row) : null;
    }

    default void editCell(int column, int row) {
    }
}
