/*
 * Clears a figure from the board's figure grid once its removal animation ends, using the square
 * captured at construction.
 */
package app.chessboard;

import android.animation.Animator;

import elmelio.ui.games.CustomDraw;

public final class FigureRemoveListener implements Animator.AnimatorListener
{
    public final int column;

    public final int row;

    public final FigureBoardView board;

    public final CustomDraw figure;

    /**
     * Takes the row before the column.
     */
    public FigureRemoveListener(FigureBoardView board, int r, int c, CustomDraw figure) {
        this.board = board;
        this.row = r;
        this.column = c;
        this.figure = figure;
    }

    public void onAnimationStart(Animator animator) { }

    public void onAnimationEnd(Animator animator) {
        FigureBoardView board = this.board;
        CustomDraw[][] figures = board.getFigures();
        int row = this.row;
        // The square is cleared only if it still holds this same figure, so a piece placed there
        // since is not wiped.
        if(figures[row][this.column] == this.figure)
            board.getFigures()[row][this.column] = null;
    }

    public void onAnimationCancel(Animator animator) { }

    public void onAnimationRepeat(Animator animator) { }
}
