/*
 * Dialog button listener that restarts the puzzle by passing the presenter's board view back to
 * attachBoard, which clears and reloads everything.
 */
package app.chess;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final PuzzleBoardPresenter presenter;

    public RetryClickListener(PuzzleBoardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.boardView.getContext();
        presenter.attachBoard(presenter.boardView);
    }
}
