package elmelio.ui.games;

import app.chess.ChessGame;
import app.chess.SignInContinuation;
import app.chess.model.Square;
import app.ui.feedback.SoundPlayer;
import elmelio.chess.ChessAppActivity;

/** Base of the game screen logic: the hosting activity, sound and the game-level calls others make. */
public abstract class BoardGameLogic {
    public ChessAppActivity activity;
    public ChessAppActivity context;
    public ChessAppActivity appActivity;
    public ChessAppActivity owner;
    public Object listener;
    public boolean paused;
    public SoundPlayer soundPlayer;
    public boolean singlePlayer;
    public boolean resultsTracked;

    public abstract void highlightCells(Square target, boolean applyOverlay);

    public abstract boolean isGameStarted();

    public abstract SavedBoardGame buildSavedGame();

    public abstract SignInContinuation getActivePlayer();

    public abstract void startGame(boolean newOpponent) throws Exception;

    /** The local player is to move: show the moves that side can make. */
    public void onTurnChanged(Object source, boolean highlight) {
        if (highlight) {
            highlightCells(null, true);
        }
    }

    /** The game has ended: the toolbar offers what fits now. */
    public void onGameEnded() {
        if (activity != null) {
            activity.onSetup();
        }
    }

    public boolean isPlaying() {
        return isGameStarted();
    }

    public SavedBoardGame getCurrentGame() {
        return buildSavedGame();
    }

    /** The player facing the local one, or null before a game exists. */
    public SignInContinuation getOpponent() {
        SignInContinuation me = getActivePlayer();
        if (me == null || !(me.game instanceof ChessGame)) {
            return null;
        }
        ChessGame game = (ChessGame) me.game;
        return game.whitePlayer == me ? game.blackPlayer : game.whitePlayer;
    }

    /** Starts again from the saved state (false) or as a new game (true). */
    public void restartGame(boolean newOpponent) throws Exception {
        startGame(newOpponent);
    }
}
