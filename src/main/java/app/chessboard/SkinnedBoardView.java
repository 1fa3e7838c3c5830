/*
 * A board view that draws its cells and piece figures in the current skin and turns a finished tap
 * into a cell index for the click listener. The skin is fetched from BoardSkinManager once and
 * cached in skinCache, so a later skin change only shows after the cache is cleared. layoutCells
 * places square cells after a uniform margin, and drawCells paints highlighted cells in two
 * layers.
 */
package app.chessboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import app.board.GameBoardView;

import com.google.android.gms.internal.ads.BoardPosition;
import com.google.android.gms.internal.ads.BoardPiece;

import app.chess.BoardCell;
import app.chess.PieceType;
import app.chess.PuzzleBoardPresenter;

import app.chess.game.BoardSkin;
import app.chess.game.BoardSkinManager;

import elmelio.ui.games.BoardCellRenderer;
import elmelio.ui.games.CustomDraw;

import app.chess.PieceColor;
import app.chess.model.Square;

import app.view.CellState;

public final class SkinnedBoardView extends GameBoardView
{
    public BoardSkin skinCache;

    @Override
    public int getFigureMarginSize() { return getCellSize() / 32; }

    public BoardSkin getSettingsSkin() {
        return BoardSkinManager.getInstance(getContext()).getCurrentSkin();
    }

    public BoardSkin getSkin() {
        if(skinCache == null) skinCache = getSettingsSkin();
        return skinCache;
    }

    @Override
    public final void layoutCells() {
        int size = getCellSize();
        int margin = getCellsMarginSize();
        int cellCount = getCellCount();
        // offset is the right or bottom edge of cell 0. With margin 10 and size 50, column 2 spans
        // 110 to 160.
        int offset = margin + size;
        for(int cx = 0; cx < cellCount; cx++)
        {
            for(int cy = 0; cy < cellCount; cy++)
            {
                Rect bounds = new Rect(size * cx + margin, size * cy + margin, size * cx + offset, size * cy + offset);
                // The cell array is indexed row first, so cy comes first.
                getCells()[cy][cx].setBounds(bounds);
            }
        }
    }

    @Override
    public final void drawCells(Canvas canvas) {
        // Two passes let Selected and Exclusive cells paint over every other highlighted cell;
        // cells in the None state are never drawn.
        for(int i = 0; i < getCellCount(); ++i) for(int j = 0; j < getCellCount(); ++j) {
            CellState state = getCells()[i][j].state;
            if (state != CellState.None && state != CellState.Selected && state != CellState.Exclusive)
                getCells()[i][j].draw(canvas);
        }

        for(int i = 0; i < getCellCount(); ++i) for(int j = 0; j < getCellCount(); ++j) {
            CellState state = getCells()[i][j].state;
            if(state == CellState.Selected || state == CellState.Exclusive)
                getCells()[i][j].draw(canvas);
        }
    }

    public final void setCellState(Square cell, CellState state)
    {
        BoardCellRenderer cv = getCells()[cell.row][cell.column];
        // The renderer is recorded in highlightedCells with its square before its state changes.
        highlightedCells.put(cv, cell);
        cv.setState(state);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int)event.getX();
            int y = (int)event.getY();

            // For example, margin 10, size 50 and x 115 give column 2. Integer division truncates
            // toward zero, so a touch in the frame would give 0 or 8; such touches pick no cell.
            boolean inside = x >= getCellsMarginSize() && y >= getCellsMarginSize();
            int cx = (x - getCellsMarginSize()) / getCellSize();
            int cy = (y - getCellsMarginSize()) / getCellSize();

            PuzzleBoardPresenter cl = cellClickListener;
            // A tap reaches the listener only when it lands inside the grid on both axes.
            if(cl != null && inside && cx < getCellCount() && cy < getCellCount()) {
                cl.onBoardTap(cx, cy);
            }
        }

        // Every event redraws, not only a release, and returning true consumes the whole gesture.
        invalidate();

        return true;
    }

    public final void loadFigures(BoardPosition board) throws Exception {
        // Always reads an 8 by 8 position, whatever getCellCount returns.
        for(int i = 0; i < 8; i++)
            for(int j = 0; j < 8; j++) {
                // The position is indexed row then column, while placeFigure takes the column
                // first, hence j, i.
                BoardPiece figure = ((BoardCell[][]) board.c)[i][j].piece;
                if(figure != null) {
                    int piece = getSkin().getCellStyle((PieceType) figure.d, (PieceColor) figure.c);
                    // x = lateral, y = vertical
                    CustomDraw fv = new CustomDraw(this, piece);
                    placeFigure(fv, j, i, true);
                }
            }
    }

    public SkinnedBoardView(Context context) {
        super(context);
    }
}
