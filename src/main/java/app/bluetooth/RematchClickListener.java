/*
 * Accept button of the opponent's rematch dialog: while still connected, it picks a side with
 * OnlineGame.pickSide, sends it as type 4 and starts locally on that side; the opponent takes the
 * other side.
 */
package app.bluetooth;

import android.view.View;

import ad.interstitial.parser.GameMessage;

import app.chess.PieceColor;

import app.dialogs.OnlineGame;

public final class RematchClickListener implements View.OnClickListener {
    public final GameMenuHandler handler;

    public RematchClickListener(GameMenuHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        if (this.handler.activity.isConnected()) {
            PieceColor bw = OnlineGame.pickSide();
            // 4: new game with the side chosen here
            this.handler.sendMessage(new GameMessage(4, bw == PieceColor.WHITE ? "WHITE" : "BLACK"));
            this.handler.startGame(bw);
        }
    }
}
