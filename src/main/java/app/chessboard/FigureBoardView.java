/*
 * Keeps a grid of cell renderers for highlights and a parallel grid of figure drawables, and
 * places both from boardSize, showFrame and the cell size derived from them. initialize must run
 * first: it fills every cell, builds the BoardRenderer from the current skin and registers the
 * view as its own touch listener. onSizeChanged and setShowFrame recompute all positions. onDraw
 * paints highlighted cells, then figures, then selectedFigure last. Adding, removing and moving
 * figures update the arrays and post 250 ms animators for alpha or position.
 */
package app.chessboard;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.internal.ads.oc0;
import com.google.android.gms.internal.ads.ua_2;

import java.util.ArrayList;
import java.util.Hashtable;

import app.board.BoardBitmap;
import app.chess.game.BoardSkin;
import app.chess.game.BoardSkinManager;
import app.view.CellState;
import boardview.BoardRenderer;
import core.DismissCallback;
import elmelio.ui.games.BoardCellRenderer;
import elmelio.ui.games.CustomDraw;

/**
 * Board drawn in a ViewGroup (twin of app.board.GameBoardView): the renderer's picture, the
 * highlighted cells and the piece figures, with animated moves. Arrays are indexed [y][x].
 */
public abstract class FigureBoardView extends SquareGridView implements View.OnTouchListener {
    /**
     * Set only at the end of initialize.
     */
    public boolean isInitialized;
    public boolean drawEnabled = true;
    public boolean dragging;
    public boolean viewOption;
    public boolean moveCycleEnabled;
    public Paint positionsPaint;
    public BoardBitmap backgroundBitmap;
    public BoardBitmap boardBitmap;
    public BoardBitmap highlightBitmap;
    /**
     * Reset by clearFigures.
     */
    public CustomDraw draggedFigure;
    /**
     * Drawn after all other figures, so it sits on top; set by addFigure and moveFigure, and
     * cleared on removal or by clearFigures.
     */
    public CustomDraw selectedFigure;
    /** Highlighted cells and the square each shows. */
    public Hashtable cellPositions = new Hashtable();
    /** A CellInteractionListener that gets the taps. */
    public Object cellListener;
    public oc0 touchListener;
    public Object moveListener;
    /**
     * Created lazily by getCells with size [getYCellCount][getXCellCount].
     */
    public BoardCellRenderer[][] cellRenderers;
    /**
     * Created lazily by getFigures; clearFigures nulls it so the next access yields an empty grid.
     */
    public CustomDraw[][] figures;

    public FigureBoardView(Context context) {
        super(context);
    }

    public FigureBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds the cells and the renderer of the current skin and starts taking touches. */
    public void initialize(Context context) {
        setWillNotDraw(false);
        // Recreated when null so that later clearSelection calls can clear it.
        if (cellPositions == null) {
            cellPositions = new Hashtable();
        }
        for (int y = 0; y < getYCellCount(); y++) {
            for (int x = 0; x < getXCellCount(); x++) {
                // Filling the cells through getCells allocates the array on first use; createCell
                // is the per-cell hook, and the base version returns a plain BoardCellRenderer.
                getCells()[y][x] = createCell(context, y, x);
            }
        }
        BoardSkin skin = BoardSkinManager.getInstance(context).getCurrentSkin();
        // The renderer is sized by getCellCount and takes the skin's background and square
        // colours; the border and the coordinate text use the skin's primary colour.
        renderer = new BoardRenderer(this, skin.boardBackground, skin.lightSquare, skin.darkSquare, getCellCount());
        renderer.borderPaint.setColor(skin.primaryColor);
        renderer.textPaint.setColor(skin.primaryColor);
        positionsPaint = getPositionsPaint();
        setOnTouchListener(this);
        setFocusable(true);
        isInitialized = true;
    }

    public int getCellCount() {
        return 8;
    }

    public int getXCellCount() {
        return getCellCount();
    }

    public int getYCellCount() {
        return getCellCount();
    }

    /** With the frame (coordinates) one cell is kept for the margins, as in GameBoardView. */
    @Override
    public int getCellSize() {
        // With the frame, boardSize is split into cellCount + 1 parts, leaving half a cell per
        // side for the coordinates: 450 px → 450 / 9 = 50. Without it, 4 px are taken off, the
        // rest is rounded down to a multiple of 8, and that is divided by the count: 446 / 8 * 8 =
        // 440 → 55. Math.max keeps the size at least 1, so later divisions by the cell size don't
        // fail on a tiny board.
        int cell = showFrame ? boardSize / (getCellCount() + 1) : (boardSize - 4) / 8 * 8 / getCellCount();
        return Math.max(1, cell);
    }

    @Override
    public int getCellsMarginSize() {
        // Splits the leftover evenly to centre the grid: 450 px with cells of 50 gives (450 - 400)
        // / 2 = 25 per side; without the frame it gives (450 - 440) / 2 = 5.
        return (boardSize - getCellCount() * getCellSize()) / 2;
    }

    public int getFigureMarginSize() {
        // A tenth of the cell on each side: a 50 px cell gives a margin of 5 and a figure of 40.
        return getCellSize() / 10;
    }

    public int getFigureSize() {
        return getCellSize() - getFigureMarginSize() * 2;
    }

    /** Cell index of a pixel coordinate; outside the cells it is below 0 or at least the cell count. */
    public int getCellIndex(int px) {
        // Math.floor on a double keeps pixels left of the margin negative, whereas integer
        // division would truncate them to 0. With margin 25 and cell 50, px 10 → floor(-0.3) = -1
        // and px 80 → 1.
        return (int) Math.floor((px - getCellsMarginSize()) / (double) getCellSize());
    }

    public BoardCellRenderer[][] getCells() {
        if (cellRenderers == null) {
            cellRenderers = new BoardCellRenderer[getYCellCount()][getXCellCount()];
        }
        return cellRenderers;
    }

    public CustomDraw[][] getFigures() {
        if (figures == null) {
            figures = new CustomDraw[getYCellCount()][getXCellCount()];
        }
        return figures;
    }

    public BoardCellRenderer createCell(Context context, int y, int x) {
        return new BoardCellRenderer();
    }

    public void layoutCells() {
        int size = getCellSize(), margin = getCellsMarginSize();
        for (int y = 0; y < getYCellCount(); y++) {
            for (int x = 0; x < getXCellCount(); x++) {
                // Bounds cover the whole cell without the figure margin: with margin 25 and size
                // 50, cell x = 2, y = 0 spans 125..175 by 25..75.
                getCells()[y][x].setBounds(new Rect(margin + x * size, margin + y * size, margin + (x + 1) * size, margin + (y + 1) * size));
            }
        }
    }

    public void layoutFigures() {
        for (int y = 0; y < getYCellCount(); y++) {
            for (int x = 0; x < getXCellCount(); x++) {
                CustomDraw figure = getFigures()[y][x];
                if (figure != null) {
                    // Cells are square, so the same offset function serves both axes: left(x)
                    // gives the left edge and left(y) the top.
                    figure.arrange(left(x), left(y), getFigureSize());
                }
            }
        }
    }

    /** Pixel offset of the figure in column or row i. */
    private int left(int i) {
        // Column 2 with cell 50, margin 25 and figure margin 5 gives 100 + 25 + 5 = 130, which
        // centres a 40 px figure inside the 125..175 cell.
        return getCellSize() * i + getCellsMarginSize() + getFigureMarginSize();
    }

    /** Lays the renderer out again, e.g. after a flip or a frame change. */
    public void resetLayout() {
        // The text size of the positions paint depends on the margin, so the paint is rebuilt
        // before the renderer is updated.
        positionsPaint = getPositionsPaint();
        updateRenderer();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Text size, cell bounds and figure positions all derive from the board size, so all three
        // are recomputed after super.onSizeChanged.
        positionsPaint = getPositionsPaint();
        layoutCells();
        layoutFigures();
    }

    public void drawCells(Canvas canvas) {
        for (int y = 0; y < getYCellCount(); y++) {
            for (int x = 0; x < getXCellCount(); x++) {
                // Only cells in a state other than None are drawn.
                if (getCells()[y][x].state != CellState.None) {
                    getCells()[y][x].draw(canvas);
                }
            }
        }
    }

    /** Board picture, highlighted cells, figures, then the last moved figure on top. */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With drawing disabled, only super.onDraw paints.
        if (!drawEnabled) {
            return;
        }
        drawCells(canvas);
        for (int y = 0; y < getYCellCount(); y++) {
            for (int x = 0; x < getXCellCount(); x++) {
                CustomDraw figure = getFigures()[y][x];
                // selectedFigure is skipped here and drawn after the loop, so it stays above every
                // other figure while it animates across them.
                if (figure != null && figure != selectedFigure) {
                    figure.draw(canvas);
                }
            }
        }
        if (selectedFigure != null) {
            selectedFigure.draw(canvas);
        }
    }

    public Paint getPositionsPaint() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        // The coordinate text is half the margin, so it shrinks to 0 when the margin is 0.
        paint.setTextSize(getCellsMarginSize() / 2f);
        paint.setAntiAlias(true);
        paint.setFakeBoldText(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        return paint;
    }

    public Paint getFPSPaint() {
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setTextSize(getFigureSize());
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        return paint;
    }

    public void addFigure(CustomDraw figure, int x, int y, boolean fade) throws Exception {
        // Rejects cells outside the grid before the array is touched.
        if (x < 0 || x >= getXCellCount() || y < 0 || y >= getYCellCount()) {
            throw new Exception("Invalid positions.");
        }
        figure.arrange(left(x), left(y), getFigureSize());
        if (fade) {
            // Alpha starts at 0, so the figure stays hidden until the posted animator raises it to
            // 255 over 250 ms.
            figure.setAlpha(0);
            ObjectAnimator animator = ObjectAnimator.ofInt(figure, "alpha", 0, 255);
            animator.setDuration(250L);
            post(new ua_2(animator));
        }
        // A figure already in the cell is overwritten.
        getFigures()[y][x] = figure;
        selectedFigure = figure;
        // Only the non-fading path calls invalidate here.
        if (!fade) {
            invalidate();
        }
    }

    /** Fades the figure out; the cell is emptied when the fade ends. */
    public void removeFigure(int x, int y) throws Exception {
        if (x < 0 || x >= getXCellCount() || y < 0 || y >= getYCellCount()) {
            throw new Exception("Invalid positions.");
        }
        CustomDraw figure = getFigures()[y][x];
        // Checked before the null test, so the selection is dropped even when the cell is empty.
        if (selectedFigure == figure) {
            selectedFigure = null;
        }
        if (figure == null) {
            return;
        }
        // The cell still holds the figure during the 250 ms fade, so onDraw keeps painting it as
        // its alpha drops.
        ObjectAnimator animator = ObjectAnimator.ofInt(figure, "alpha", 255, 0);
        animator.setDuration(250L);
        animator.addListener(new FigureRemoveListener(this, y, x, figure));
        post(new ua_2(animator));
    }

    /** Moves the figure at once in the array and animates the drawing; callback may be null. */
    public void moveFigure(int fromX, int fromY, int toX, int toY, DismissCallback callback) {
        CustomDraw figure = getFigures()[fromY][fromX];
        if (figure == null) {
            return;
        }
        // The array changes before any animation, so lookups at the target see the figure at once;
        // any figure already there is overwritten.
        getFigures()[toY][toX] = figure;
        // A move onto the same cell must not clear it, or the figure just stored would be lost.
        if (fromX != toX || fromY != toY) {
            getFigures()[fromY][fromX] = null;
        }
        selectedFigure = figure;
        Rect bounds = figure.getBounds();
        ArrayList<Animator> animators = new ArrayList<>();
        // Only the axes that change are animated: a move along a file adds just the vertical
        // animator.
        if (bounds.left != left(toX)) {
            animators.add(ObjectAnimator.ofInt(figure, "leftInvalidate", bounds.left, left(toX)));
        }
        if (bounds.top != left(toY)) {
            // The property name depends on order: the first animator in the list uses a
            // …Invalidate name, so a diagonal move pairs leftInvalidate with plain "top".
            animators.add(ObjectAnimator.ofInt(figure, animators.isEmpty() ? "topInvalidate" : "top", bounds.top, left(toY)));
        }
        AnimatorSet set = new AnimatorSet();
        // When neither axis changes, the set is empty.
        set.playTogether(animators);
        set.setDuration(250L);
        if (callback != null) {
            set.addListener(new AnimationEndListener(callback));
        }
        post(new ua_2(set));
    }

    public void clearFigures() {
        // Nulling the array drops every figure, and getFigures builds a fresh empty grid on the
        // next access.
        figures = null;
        selectedFigure = null;
        draggedFigure = null;
        invalidate();
    }

    /** Sets every cell back to None. */
    public void clearSelection() {
        // Entries are still null if initialize has not filled them, hence the check.
        for (BoardCellRenderer[] row : getCells()) {
            for (BoardCellRenderer cell : row) {
                if (cell != null) {
                    cell.setState(CellState.None);
                }
            }
        }
        cellPositions.clear();
        invalidate();
    }

    /** Clears figures and highlights before another position is shown. */
    public void refresh() {
        // Figures are cleared first, then highlights; each step calls invalidate.
        clearFigures();
        clearSelection();
    }

    public boolean getShowFrame() {
        return showFrame;
    }

    /** The frame is the margin with the coordinates. */
    public void setShowFrame(boolean show) {
        // Setting the same value does nothing, so no layout pass is triggered.
        if (showFrame != show) {
            showFrame = show;
            // Cell size and margin change with the frame (boardSize / 9 against the rounded size
            // without it), so the paint, cells and figures are redone before a new layout and
            // redraw are requested.
            resetLayout();
            layoutCells();
            layoutFigures();
            requestLayout();
            invalidate();
        }
    }

    public void setViewOption(boolean enabled) {
        viewOption = enabled;
    }

    public void setMoveCycleEnabled(boolean enabled) {
        moveCycleEnabled = enabled;
    }
}
