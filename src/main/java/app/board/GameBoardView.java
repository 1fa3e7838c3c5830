/*
 * Extends the board view with an 8×8 grid of cell renderers and figure drawables, both stored as
 * [y][x] and allocated on first access. Pixel geometry (cell size, outer margin and figure inset)
 * is derived from the view width each time it is asked for, so onSizeChanged stores the width
 * first and then lays out cells and figures. Placing, moving and removing figures update the
 * figures array and post 250 ms animators to the view. The last figure placed or moved is drawn
 * over the rest, and a released touch is turned into a column and row and reported to the
 * presenter.
 */
package app.board;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.internal.ads.tc0;
import com.google.android.gms.internal.ads.ua_2;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

import app.view.CellState;

import app.chess.PuzzleBoardPresenter;

import app.chessboard.SkinnedBoardView;

import elmelio.ui.games.BoardCellRenderer;
import elmelio.ui.games.CustomDraw;

/**
 * Суперкласс для интерактивной игровой доски
 * - Принимает и преобразовует координаты полей
 * - Отрисовывает фигуры и их анимации
 * - Прорисовывает текущую позицию
 */
public class GameBoardView extends BaseBoardView implements View.OnTouchListener {
   /**
    * Receives onBoardTap(column, row) for released touches inside the grid.
    */
   public PuzzleBoardPresenter cellClickListener;

   /**
    * Keys are the cell renderers currently highlighted; clearHighlights resets them and empties
    * the table.
    */
   public Hashtable highlightedCells;
   public BoardCellRenderer[][] cells;

   public CustomDraw[][] figures;
   /**
    * Drawn after every other figure in onDraw, so a moving or newly placed figure stays on top;
    * removeFigure clears it when its figure goes.
    */
   public CustomDraw selectedFigure;

   public Paint positionsPaint;
   public Object selection, lastMove, animation, frameCounter;

   public GameBoardView(Context context) {
      super(context);
   }

   public final void clearHighlights() {
      Dictionary highlights = this.highlightedCells;
      Enumeration keys = highlights.keys();

      while(keys.hasMoreElements()) {
         BoardCellRenderer cell = (BoardCellRenderer)keys.nextElement();
         cell.setState(CellState.None);
         if (highlights.get(cell) != null) {
            highlights.remove(cell);
         }
      }

   }

   public final void moveFigure(int fromX, int fromY, int toX, int toY, tc0 callback) {
      CustomDraw figure = this.getFigures()[fromY][fromX];
      if (figure == null) {
         return;
      }
      // Target pixel origin: with cell 100, margin 2 and inset 10, toX 3 gives left 300 + 2 + 10 =
      // 312.
      int left = this.getCellSize() * toX + this.getCellsMarginSize() + this.getFigureMarginSize();
      int top = this.getCellSize() * toY + this.getCellsMarginSize() + this.getFigureMarginSize();
      // The array changes before the animation runs, so later lookups find the figure at its
      // destination at once.
      this.getFigures()[toY][toX] = figure;
      this.getFigures()[fromY][fromX] = null;
      this.selectedFigure = figure;
      Rect bounds = figure.getBounds();
      ArrayList<Animator> animators = new ArrayList<>();
      boolean leftUnchanged;
      if (bounds.left != left) {
         animators.add(ObjectAnimator.ofInt(figure, "leftInvalidate", new int[]{bounds.left, left}));
         leftUnchanged = false;
      } else {
         leftUnchanged = true;
      }

      if (bounds.top != top) {
         // Если по горизонтали фигура не двигается, перерисовку запускает анимация вертикали
         ObjectAnimator topAnimator;
         if (leftUnchanged) {
            topAnimator = ObjectAnimator.ofInt(figure, "topInvalidate", new int[]{bounds.top, top});
         } else {
            topAnimator = ObjectAnimator.ofInt(figure, "top", new int[]{bounds.top, top});
         }

         animators.add(topAnimator);
      }

      AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.playTogether(animators);
      // Both axes share 250 ms and start together, so a diagonal move travels in a straight line.
      animatorSet.setDuration(250L);
      if (callback != null) {
         animatorSet.addListener(new AnimationEndListener(callback));
      }
      // Posted to the view's message queue rather than run here.
      this.post(new ua_2(animatorSet));
   }

   public final void placeFigure(CustomDraw figure, int x, int y, boolean animate) throws Exception {
      // Both coordinates must lie in 0..7 for the default 8 cells; anything else throws.
      if (x >= 0 && x < this.getCellCount() && y >= 0 && y < this.getCellCount()) {
         int left = this.getCellSize() * x + this.getCellsMarginSize() + this.getFigureMarginSize();
         int top = this.getCellSize() * y + this.getCellsMarginSize() + this.getFigureMarginSize();
         figure.arrange(left, top, this.getFigureSize());
         if (animate) {
            // Alpha starts at 0 so the figure stays invisible until the posted fade raises it to
            // 255.
            figure.setAlpha(0);
            ObjectAnimator animator = ObjectAnimator.ofInt(figure, "alpha", new int[]{0, 255});
            animator.setDuration(250L);
            animator.setStartDelay(0L);
            this.post(new ua_2(animator));
         }

         // Any figure already in the cell is replaced without a fade-out.
         this.getFigures()[y][x] = figure;
         this.selectedFigure = figure;
         // An immediate invalidate is needed only when no fade was posted.
         if (!animate) {
            this.invalidate();
         }

      } else {
         throw new Exception("Invalid positions.");
      }
   }

   public final void removeFigure(int x, int y) throws Exception {
      if (x >= 0 && x < this.getCellCount() && y >= 0 && y < this.getCellCount()) {
         CustomDraw figure = this.getFigures()[y][x];
         if (this.selectedFigure == figure) {
            this.selectedFigure = null;
         }

         if (figure == null) {
            return;
         }

         figure = this.getFigures()[y][x];
         // The figure stays in the array while it fades from 255 to 0; ClearFigureListener clears
         // the cell when the fade ends, taking y as row and x as column.
         ObjectAnimator animator = ObjectAnimator.ofInt(figure, "alpha", new int[]{255, 0});
         animator.setDuration(250L);
         animator.addListener(new ClearFigureListener((SkinnedBoardView)this, y, x, figure));
         this.post(new ua_2(animator));
      } else {
         throw new Exception("Invalid positions.");
      }
   }

   @Override
   @TargetApi(14)
   public final boolean dispatchHoverEvent(MotionEvent event) {
      return super.dispatchHoverEvent(event);
   }

   public int getCellCount() {
      // Bounds checks, hit testing and both grid dimensions all derive from this count.
      return 8;
   }

   @Override
   public int getCellSize() {
      int cellCount;
      int boardSize;
      // Without labels, the usable width is (size - 4) rounded down to a multiple of 8: size 804
      // gives 800 and cells of 100. With labels the width is divided by 9, one more than the grid,
      // e.g. 900 / 9 = 100.
      if (!this.hasLabels) {
         boardSize = (this.size - 4) / 8 * 8;
         cellCount = this.getCellCount();
      } else {
         boardSize = this.size;
         cellCount = this.getCellCount() + 1;
      }

      return boardSize / cellCount;
   }

   public BoardCellRenderer[][] getCells() {
      // Allocated once as [y][x] with empty slots; renderers must be stored before layoutCells or
      // drawCells use them.
      if (this.cells == null) {
         Class cellClass = BoardCellRenderer.class;
         int yCellCount = this.getYCellCount();
         int xCellCount = this.getXCellCount();
         int[] dimensions = new int[]{yCellCount, xCellCount};
         this.cells = (BoardCellRenderer[][])Array.newInstance(cellClass, dimensions);
      }

      return this.cells;
   }

   @Override
   public int getCellsMarginSize() {
      int boardSize;
      int margin;
      // Without labels the leftover is size - 8 * ((size - 4) / 8), always 4 to 11 px: size 804
      // leaves 4 and size 811 leaves 11, halved to 2 and 5 per side.
      if (!this.hasLabels) {
         boardSize = this.size;
         int cellBlock = (this.size - 4) / 8;
         margin = boardSize - cellBlock * 8;
      } else {
         // With labels the leftover is one cell width: size 900 with cell 100 leaves 100, so 50 px
         // on each side.
         boardSize = this.size;
         int cellSize = this.getCellSize();
         margin = boardSize - this.getCellCount() * cellSize;
      }

      return margin / 2;
   }

   public Paint getFPSPaint() {
      Paint paint = new Paint();
      paint.setColor(Color.RED);
      paint.setTextSize((float)this.getFigureSize());
      paint.setStyle(Paint.Style.FILL);
      paint.setTextAlign(Paint.Align.LEFT);
      return paint;
   }

   /**
    * A cell of 100 gives an inset of 10 and a figure of 80, that is 100 - 2 * 10.
    */
   public int getFigureMarginSize() {
      return this.getCellSize() / 10;
   }

   public int getFigureSize() {
      return this.getCellSize() - this.getFigureMarginSize() * 2;
   }

   public CustomDraw[][] getFigures() {
      CustomDraw[][] result = this.figures;
      if (result == null) {
         Class figureClass = CustomDraw.class;
         int yCellCount = this.getYCellCount();
         int xCellCount = this.getXCellCount();
         int[] dimensions = new int[]{yCellCount, xCellCount};
         this.figures = (CustomDraw[][])Array.newInstance(figureClass, dimensions);
         result = this.figures;
      }

      return result;
   }

   public int getPositionsFontSize() {
      // Half the margin: a labelled 900 px board has margin 50, so the position text is 25 px.
      return this.getCellsMarginSize() / 2;
   }

   public Paint getPositionsPaint() {
      Paint paint = new Paint();
      paint.setColor(Color.BLACK);
      paint.setTextSize((float)this.getPositionsFontSize());
      paint.setAntiAlias(true);
      paint.setFakeBoldText(true);
      paint.setStyle(Paint.Style.FILL);
      paint.setTextAlign(Paint.Align.LEFT);
      return paint;
   }

   public int getXCellCount() {
      return this.getCellCount();
   }

   public int getYCellCount() {
      return this.getCellCount();
   }

   public void layoutCells() {
      for(int x = 0; x < this.getCellCount(); ++x) {
         for(int y = 0; y < this.getCellCount(); ++y) {
            BoardCellRenderer cell = this.getCells()[y][x];
            // Right and bottom are inclusive: margin 2 and cell 100 give column 0 the span 2..101.
            Rect cellBounds = new Rect(this.getCellsMarginSize() + x * this.getCellSize(), this.getCellsMarginSize() + y * this.getCellSize(), this.getCellsMarginSize() + x * this.getCellSize() + this.getCellSize() - 1, this.getCellsMarginSize() + y * this.getCellSize() + this.getCellSize() - 1);
            cell.setBounds(cellBounds);
         }
      }

   }

   /**
    * Re-anchors every figure to its cell with the current geometry, which a resize requires.
    */
   public final void arrangeFigures() {
      int xCellCount = this.getXCellCount();
      int yCellCount = this.getYCellCount();

      for(int x = 0; x < xCellCount; ++x) {
         for(int y = 0; y < yCellCount; ++y) {
            CustomDraw figure = this.getFigures()[y][x];
            if (figure != null) {
               int left = this.getCellSize() * x + this.getCellsMarginSize() + this.getFigureMarginSize();
               int top = this.getCellSize() * y + this.getCellsMarginSize() + this.getFigureMarginSize();
               figure.arrange(left, top, this.getFigureSize());
            }
         }
      }

   }

   public void drawCells(Canvas canvas) {
      int xCellCount = this.getXCellCount();
      int yCellCount = this.getYCellCount();

      for(int y = 0; y < yCellCount; ++y) {
         for(int x = 0; x < xCellCount; ++x) {
            // Cells in CellState.None are not drawn, leaving the background visible.
            if (this.getCells()[y][x].state != CellState.None) {
               this.getCells()[y][x].draw(canvas);
            }
         }
      }

   }

   @Override
   public final void onDraw(Canvas canvas) {
      // Order matters: background, highlighted cells, ordinary figures, then the selected figure
      // last so it overlaps the rest.
      super.onDraw(canvas);
      this.drawCells(canvas);
      int xCellCount = this.getXCellCount();
      int yCellCount = this.getYCellCount();

      for(int y = 0; y < yCellCount; ++y) {
         for(int x = 0; x < xCellCount; ++x) {
            CustomDraw figure = this.getFigures()[y][x];
            if (figure != null && figure != this.selectedFigure) {
               figure.draw(canvas);
            }
         }
      }

      if (this.selectedFigure != null) {
         this.selectedFigure.draw(canvas);
      }

   }

   @Override
   public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      // size must be set before layoutCells and arrangeFigures because every geometry getter reads
      // it; the super call then lays out the model with the same width.
      this.size = width;
      this.cachedSize = width;
      this.positionsPaint = this.getPositionsPaint();
      this.layoutCells();
      this.arrangeFigures();
      super.onSizeChanged(width, height, oldWidth, oldHeight);
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      // Only the release picks a cell.
      if (event.getAction() == MotionEvent.ACTION_UP) {
         int x = (int)event.getX();
         int y = (int)event.getY();
         // Division truncates toward zero, so with margin 30 and cell 60, x = 5 would map to 0, and
         // points right of the board give 8 or more. Such points pick no cell.
         boolean inside = x >= this.getCellsMarginSize() && y >= this.getCellsMarginSize();
         x = (x - this.getCellsMarginSize()) / this.getCellSize();
         y = (y - this.getCellsMarginSize()) / this.getCellSize();
         PuzzleBoardPresenter listener = this.cellClickListener;
         // Column and row are passed as x then y, the same order in which figures[y][x] is
         // addressed.
         if (listener != null && inside && x < this.getCellCount() && y < this.getCellCount()) {
            listener.onBoardTap(x, y);
         }
      }

      // Every event, not only the release, repaints the view and is consumed.
      this.invalidate();
      return true;
   }
}
