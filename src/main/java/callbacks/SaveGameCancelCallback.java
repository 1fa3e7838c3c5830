package callbacks;

import app.chess.game.ChessGameHost;
import core.DismissCallback;

/** Cancel of the save-game dialog: nothing is saved. */
public final class SaveGameCancelCallback implements DismissCallback {
    public final ChessGameHost host;

    public SaveGameCancelCallback(ChessGameHost host) {
        this.host = host;
    }
}
