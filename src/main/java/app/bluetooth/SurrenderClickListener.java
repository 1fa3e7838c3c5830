package app.bluetooth;

import android.view.View;

import ad.interstitial.parser.GameMessage;

import app.chess.game.ChessMenuHandler;

public final class SurrenderClickListener implements View.OnClickListener {
    public final ChessMenuHandler handler;

    public SurrenderClickListener(ChessMenuHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        // 7: surrender
        this.handler.sendMessage(new GameMessage(7, ""));
        this.handler.endGame();
    }
}
