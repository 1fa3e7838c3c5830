/*
 * Square view that paints the background bitmap held by its BoardRenderer model. Whenever the size
 * changes it stores the new width as the board size and asks the model to lay out with the current
 * cell and margin sizes. The two size getters return 1 here and are overridden by GameBoardView.
 */
package app.board;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import boardview.BoardRenderer;

/**
 #Базовое представление игровой доски
 - Отрисовывает фоновое изображение доски
 */

public class BaseBoardView extends View {
    public BoardRenderer model;
    public boolean hasLabels;
    public int size;

    public BaseBoardView(Context context) {
        super(context);
    }

    public int getCellSize() {
        return 1;
    }

    public int getCellsMarginSize() {
        return 1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.model != null) {
            BoardRenderer boardModel = this.model;
            BoardBitmap background = (BoardBitmap) boardModel.c;
            // Canvas throws on a recycled bitmap, so a recycled background is skipped for the
            // frame.
            if (background != null && !background.bitmap.isRecycled()) {
                canvas.drawBitmap(background.bitmap, 0f, 0f, null);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width spec counts: a width of 800 measures as 800 by 800.
        int measuredSize = MeasureSpec.getSize(widthMeasureSpec);
        this.setMeasuredDimension(measuredSize, measuredSize);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        this.size = width;
        this.cachedSize = width;
        if (this.model != null) {
            this.model.layout(width, width, this.getCellsMarginSize(), this.getCellSize(), false, this.hasLabels);
        }

        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }
   
    public int cachedSize;
}
