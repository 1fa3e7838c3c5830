/*
 * Writes the chat-enabled preference from the disable-chat checkbox, storing the inverse of the
 * checked state.
 */
package app.chat.dialogs;

import android.widget.CompoundButton;

import com.google.android.gms.internal.ads.PreferenceWriter;

import elmelio.ui.games.BaseGameRepository;

public final class ChatEnabledCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final BaseGameRepository game;

    public ChatEnabledCheckListener(BaseGameRepository game) {
        this.game = game;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BaseGameRepository game = this.game;
        // The checkbox means chat is off, so checked stores false under IsChatEnabledKey and
        // unchecked stores true; ChatSettingsDialog reads the value back with the same inversion.
        if (isChecked) {
            PreferenceWriter.putBoolean(game.preferences, "IsChatEnabledKey", false);
        } else {
            PreferenceWriter.putBoolean(game.preferences, "IsChatEnabledKey", true);
        }
    }
}
