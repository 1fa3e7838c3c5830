/*
 * Confirm button of the surrender dialog: sends type 7 first, then ends the local game; the
 * opponent ends its own game on receipt.
 */
package app.bluetooth;

import android.view.View;

import ad.interstitial.parser.GameMessage;


public final class SurrenderClickListener implements View.OnClickListener {
    public final GameMenuHandler handler;

    public SurrenderClickListener(GameMenuHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        // 7: surrender
        this.handler.sendMessage(new GameMessage(7, ""));
        this.handler.endGame();
    }
}
