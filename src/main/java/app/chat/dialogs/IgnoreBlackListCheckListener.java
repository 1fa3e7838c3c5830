/*
 * Saves the checkbox for not playing with blacklisted players to the ignorePlayersFromBlackList
 * preference whenever the box changes.
 */
package app.chat.dialogs;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.android.gms.internal.ads.PreferenceWriter;

import elmelio.ui.games.BaseGameRepository;

public final class IgnoreBlackListCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final BaseGameRepository game;
    public final CheckBox checkBox;

    public IgnoreBlackListCheckListener(BaseGameRepository game, CheckBox checkBox) {
        this.game = game;
        this.checkBox = checkBox;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isButtonChecked) {

        // Reads the state from the held checkbox rather than from the callback argument;
        // ChatSettingsDialog attaches this listener to that same box, so both describe one view.
        boolean isChecked = checkBox.isChecked();

        PreferenceWriter.putBoolean(game.preferences, "ignorePlayersFromBlackList", isChecked);
    }
}
