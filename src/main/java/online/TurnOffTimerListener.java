package online;

import android.view.View;

import app.chess.game.PlayGamesSync;
import app.protocol.GameMessageType;

/** Asks the opponent to turn the move timer off (message 14). */
public final class TurnOffTimerListener implements View.OnClickListener {
    public final PlayGamesSync controller;

    public TurnOffTimerListener(PlayGamesSync controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.sendBytes(("" + GameMessageType.toPrefix(14)).getBytes());
    }
}
