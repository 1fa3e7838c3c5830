/*
 * Dialog button listener shown after a solve; its click calls onClickNext(null) on the presenter's
 * activity, cast to BoardGamePuzzleActivity.
 */
package app.chess;

import android.view.View;

import elmelio.ui.games.BoardGamePuzzleActivity;

public final class NextClickListener implements View.OnClickListener {
    public final PuzzleBoardPresenter presenter;

    public NextClickListener(PuzzleBoardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        ((BoardGamePuzzleActivity) presenter.activity).onClickNext(null);
    }
}
