/*
 * Sends message 15 to the opponent, then turns the move timer off locally by setting timerDisabled
 * and pausing the clock.
 */
package online;

import android.view.View;

import app.chess.game.PlayGamesSync;
import app.protocol.GameMessageType;

/** Accepts the opponent's request to turn the move timer off. */
public final class TimerRequestListener implements View.OnClickListener {
    public final PlayGamesSync controller;

    public TimerRequestListener(PlayGamesSync controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.sendBytes(("" + GameMessageType.toPrefix(15)).getBytes());
        controller.timerDisabled = true;
        controller.clock.pause();
        // Cleared last, so the request counts as pending until the reply has been sent and the
        // clock paused.
        controller.timerOffRequested = false;
    }
}
