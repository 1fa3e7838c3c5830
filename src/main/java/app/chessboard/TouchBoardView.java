/*
 * A figure board that adds an 8 by 8 grid of invisible BoardCellView children for accessibility
 * and passes touches to a cell listener as column and row. Each child asks this board for its
 * description, which is forwarded to listener, so the spoken text comes from whoever registered.
 * In blind mode the children are shown so they can take focus; otherwise they stay gone.
 */
package app.chessboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import elmelio.ui.games.CellInteractionListener;

import app.common.FeatureFlags;

public class TouchBoardView extends FigureBoardView implements BoardInputListener
{
    public BoardInputListener listener;

    public boolean blindMode;

    public int rowCount;

    public int columnCount;

    public BoardCellView[][] cells;

    public TouchBoardView(Context context, AttributeSet attrs) { super(context, attrs); init(); }

    private void init() {
        listener = null;
        blindMode = false;
        rowCount = 8;
        columnCount = 8;
        cells = new BoardCellView[8][8];
        createCells();
    }

    @Override
    public final String getCellDescription(int c, int r) {
        if(listener != null) return listener.getCellDescription(c, r);
        return null;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int marginSize = getCellsMarginSize();
        int size = this.getCellSize();
        for(int row = 0; row < rowCount; row++)
            for(int column = 0; column < columnCount; column++) {
                // Children sit on the same grid as the drawn cells. With margin 10 and size 50,
                // row 1, column 2 goes at left 110, top 60.
                int left = marginSize + size * column;
                int top = marginSize + size * row;
                BoardCellView cell = cells[row][column];
                cell.layout(left, top, left + size, top + size);
            }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // A locked board returns false, so the event is not consumed.
        if(touchLocked) return false;
        // With touch exploration the cell reacts on press, otherwise on release
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            if(FeatureFlags.instance.isTouchExplorationOn()) {
                if(cellListener != null) {
                    // x gives the column and y gives the row.
                    int column = getCellIndex((int) event.getX());
                    int row = getCellIndex((int) event.getY());
                    ((CellInteractionListener) cellListener).onCellTouched(column, row);
                    invalidate();
                }
            }
        }
        if(event.getAction() == MotionEvent.ACTION_UP) {
            if(!FeatureFlags.instance.isTouchExplorationOn()) {
                if(cellListener != null) {
                    int column = getCellIndex((int) event.getX());
                    int row = getCellIndex((int) event.getY());
                    ((CellInteractionListener) cellListener).onCellTouched(column, row);
                    invalidate();
                }
            }
        }
        // Every unlocked event is consumed, moves included.
        return true;
    }

    public void setViewBlindMode(boolean v) {
        // Visibility is changed only when the mode actually changes.
        if(blindMode != v) {
            blindMode = v;

            int count = getChildCount();
            if(v) {
                // Shown children can take accessibility focus, while gone ones are left out of the
                // accessibility tree.
                for (int i = 0; i < count; ++i) getChildAt(i).setVisibility(VISIBLE);
            } else {
                for (int i = 0; i < count; ++i) getChildAt(i).setVisibility(GONE);
            }
        }
    }

    public final void createCells() {
        // Clears the no-draw flag that a ViewGroup starts with, so onDraw runs.
        setWillNotDraw(false);
        for(int row = 0; row < rowCount; row++)
            for(int column = 0; column < columnCount; column++) {
                BoardCellView cell = new BoardCellView(getContext());
                cell.column = column;
                cell.row = row;
                cell.board = this;
                cell.setFocusable(true);
                // Cells start gone, matching blindMode false.
                cell.setVisibility(GONE);
                cells[row][column] = cell;
                addView(cell);
            }
    }

    public TouchBoardView(Context context) { super(context); }
}
