/*
 * Applies the choices from the new-game dialog to a saved composed position and loads it into the
 * fragment. A load failure shows an error dialog instead of being thrown.
 */
package gamecallbacks;

import app.callback.StartCallback;
import app.chess.PieceColor;
import app.chess.game.ChessGameFragment;
import elmelio.chess.R;
import elmelio.ui.games.SavedBoardGame;
import tg.MessageDialog;

/** Starts a composed position with the colours picked in the new-game dialog. */
public final class RestorePositionCallback implements StartCallback {
    public final ChessGameFragment fragment;
    public final SavedBoardGame game;

    public RestorePositionCallback(ChessGameFragment fragment, SavedBoardGame game) {
        this.fragment = fragment;
        this.game = game;
    }

    @Override
    public void startGame(PieceColor color, boolean singlePlayer, boolean beginWhites) {
        game.MyColorIsWhite = color == PieceColor.WHITE;
        game.IsSinglePlayer = singlePlayer;
        game.BeginWhites = beginWhites;
        // The side to move in the position follows the choice.
        game.BoardData = game.BoardData.replaceFirst(beginWhites ? " b " : " w ", beginWhites ? " w " : " b ");
        try {
            fragment.loadGame(game);
        } catch (Exception e) {
            MessageDialog.show(fragment.hostActivity, R.string.term_error_header, R.string.term_error_message_imposible_load_game, R.string.term_button_cancel);
        }
    }
}
