package app.matchmaking;

import android.app.Activity;
import android.view.View;

import app.chess.PieceColor;
import app.chess.model.Square;
import app.common.FeatureFlags;
import elmelio.ui.games.GameSettings;

/** Puzzle presenter of the puzzle screen; the screen calls start, getDescription and reset. */
public abstract class BasePresenter {
    public Activity activity;
    public GameSettings settings;
    public FeatureFlags flags;
    public PieceColor playerColor;

    public abstract void loadPuzzle();

    public abstract String getTitle();

    public abstract void attachBoard(View board);

    public abstract void onBoardTap(int file, int rank);

    /** Shows the selection (or none) on the board view. */
    public abstract void updateView(View view, Square selected);

    public void start() {
        loadPuzzle();
    }

    public String getDescription() {
        return getTitle();
    }

    public void reset(View board) {
        attachBoard(board);
    }
}
