/*
 * Keeps the showShareDialog flag opposite to a checkbox.
 */
package app.ui.dialog;

import android.widget.CompoundButton;

import app.chess.game.ChessGameHost;
import app.common.FeatureFlags;

// Stores the inverted checked state as the "showShareDialog" setting.
public final class ShareSettingListener implements CompoundButton.OnCheckedChangeListener {

    private final FeatureFlags settings;

    public ShareSettingListener(ChessGameHost settings1) {
        this.settings = settings1;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // For example, ticking the box (isChecked true) stores false, so the share dialog is
        // turned off.
        settings.setFlag("showShareDialog", !isChecked);
    }
}
