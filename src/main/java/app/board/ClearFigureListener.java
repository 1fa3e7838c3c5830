/*
 * Listener for a figure's fade-out: when the animation ends it empties the board cell at row and
 * column, which GameBoardView fills from y and x.
 */
package app.board;

import android.animation.Animator;

import app.chessboard.SkinnedBoardView;

import elmelio.ui.games.CustomDraw;

public final class ClearFigureListener implements Animator.AnimatorListener {
   public final GameBoardView board;
   public final int row;
   public final int column;
   public final CustomDraw figure;

   public ClearFigureListener(SkinnedBoardView board, int row, int column, CustomDraw figure) {
      this.board = board;
      this.row = row;
      this.column = column;
      this.figure = figure;
   }

   @Override
   public void onAnimationCancel(Animator animator) {}

   @Override
   public void onAnimationEnd(Animator animator) {
      // Only the same figure is cleared; if placeFigure or moveFigure put another one here
      // meanwhile, that one stays.
      if (this.board.getFigures()[this.row][this.column] == this.figure) {
         this.board.getFigures()[this.row][this.column] = null;
      }

   }

   @Override
   public void onAnimationRepeat(Animator animator) {}

   @Override
   public void onAnimationStart(Animator animator) {}
}
