/*
 * Handles the confirm button of the draw dialog: accepts if the opponent's offer has arrived;
 * otherwise sends an offer and sets drawOffered so proposeDraw ignores further clicks.
 */
package app.bluetooth;

import android.view.View;

import ad.interstitial.parser.GameMessage;


public final class DrawClickListener implements View.OnClickListener {
    public final GameMenuHandler handler;

    public DrawClickListener(GameMenuHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        if (this.handler.drawReceived) {
            this.handler.acceptDraw();
            return;
        }
        this.handler.drawOffered = true;
        // 8: draw offer
        this.handler.sendMessage(new GameMessage(8, ""));
    }
}
