/*
 * A blank child view that stands for one board square so accessibility services can focus it. It
 * reads its spoken description from the owning board by column and row.
 */
package app.chessboard;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * View or virtual touch grid for TalkBack and tactile interactions
 */
public final class BoardCellView extends View
{
    public TouchBoardView board;

    public int column;

    public int row;

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Without a board the node keeps its default description.
        if(board != null) info.setContentDescription(board.getCellDescription(column, row));
        // Click is offered even when no board is set.
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) { super.onSizeChanged(w, h, oldw, oldh); }

    public BoardCellView(Context context) { super(context); }
}
