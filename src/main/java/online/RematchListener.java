/*
 * On click it picks a colour, clears the moves, sends the colour message and message 12, sends
 * game info, then starts locally as that colour and clears pendingStart.
 */
package online;

import android.view.View;

import app.chess.PieceColor;
import app.chess.game.PlayGamesSync;
import app.dialogs.OnlineGame;
import app.protocol.GameMessageType;

/** Accepts the opponent's rematch: this side picks the colours, announces them and starts. */
public final class RematchListener implements View.OnClickListener {
    public final PlayGamesSync controller;

    public RematchListener(PlayGamesSync controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        PieceColor color = OnlineGame.pickSide();
        controller.clearMoves();
        // The colour travels as the literal WHITE or BLACK after the message-4 prefix. Both
        // messages go out before startAs.
        controller.sendBytes((GameMessageType.toPrefix(4) + (color == PieceColor.WHITE ? "WHITE" : "BLACK")).getBytes());
        controller.sendBytes(("" + GameMessageType.toPrefix(12)).getBytes());
        controller.sendGameInfo();
        controller.startAs(color);
        controller.pendingStart = false;
    }
}
