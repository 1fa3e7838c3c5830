/*
 * A square view group that shows a pre-rendered board bitmap from a BoardRenderer. It lays that
 * renderer out again for the current width, margin, cell size, flip and frame settings whenever
 * the size changes. Subclasses supply the real cell and margin sizes.
 */
package app.chessboard;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;

import app.board.BoardBitmap;
import boardview.BoardRenderer;

/**
 * Helper class to utilize bitmap board rendering
 */
public abstract class SquareGridView extends ViewGroup
{
    public boolean touchLocked;

    public BoardRenderer renderer;

    public boolean showFrame;

    public int boardSize;

    public boolean flipped;

    public SquareGridView(Context context, AttributeSet attrs) { super(context, attrs); init(); }

    private void init() {
        touchLocked = false;
        renderer = null;
        showFrame = true;
        // 480 is only used until the first onSizeChanged.
        boardSize = 480;
        flipped = false;
    }

    public final void updateRenderer() {
        if(renderer != null) {
            // Does nothing while no renderer is set.
            int size = this.boardSize;
            renderer.layout(size, size, getCellsMarginSize(), getCellSize(), flipped, showFrame);
        }
    }

    public int getCellSize() { return 1; }

    public int getCellsMarginSize() { return 1; }

    @Override
    public void onDraw(Canvas canvas) {
        if(renderer != null) {
            BoardBitmap bb = (BoardBitmap) renderer.c;
            // A missing or recycled bitmap draws nothing instead of throwing.
            if(bb != null && !bb.bitmap.isRecycled()) canvas.drawBitmap( bb.bitmap, 0,0,null);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // Height always follows width, so the board stays square.
        setMeasuredDimension(size, size);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the width is kept, since the view is measured square.
        boardSize = w;
        updateRenderer();
        super.onSizeChanged(w,h,oldw,oldh);
    }

    public SquareGridView(Context context) { super(context); init(); }
}
