/*
 * Locks and unlocks the guarded settings with a password kept in the ParentalControlPsw
 * preference, where an empty value means unlocked. A click reverts the checkbox and opens a
 * password prompt whose OK button carries the callback. The callback either matches the text
 * against the stored password to unlock, or stores non-empty text to lock. It then sets the box
 * and has SettingsDialog refresh which controls are enabled.
 */
package elmelio.ui.games;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import zg.PasswordCallback;
import app.ui.dialog.TextInputDialog;
import elmelio.chess.ChessAppActivity;
import elmelio.chess.R;
import tg.MessageDialog;
import app.util.Utils;

// Prompts for the settings password and updates the parental-control state.
public final class ParentalControlToggleListener implements View.OnClickListener {
  public ParentalControlToggleListener(CheckBox checkBox, ChessAppActivity activity,
      GameSettings props, SettingsDialog settings) {
    this.checkBox = checkBox;
    this.activity = activity;
    this.props = props;
    this.settings = settings;
  }

  @Override
  public final void onClick(View v) {
    // The click already flipped the box, so toggling back restores the pre-click state, and
    // isChecked() in the callback reflects whether the settings were shown as locked.
    checkBox.toggle();
    PasswordCallback resultHandler = new PasswordCallback() {
      @Override
      public final void onTextEntered(String password) {
        // Here dialog is the SettingsDialog field and settings is the GameSettings held in props;
        // these local names shadow the fields.
        SettingsDialog dialog = settings;
        ChessAppActivity context = ParentalControlToggleListener.this.activity;
        GameSettings settings = props;
        CompoundButton parentalControlEnabled = checkBox;

        if (parentalControlEnabled.isChecked()) {
          if (password.equals(settings.preferences.getString("ParentalControlPsw", ""))) {
            // The preference is written before updateParentalControlState, which decides what to
            // enable by reading it back.
            settings.preferences.edit().putString("ParentalControlPsw", "").commit();
            parentalControlEnabled.setChecked(false);
            SettingsDialog.updateParentalControlState(settings, dialog);
            MessageDialog.showMessage(context,
                settings.context.getString(R.string.term_settings_parental_control),
                settings.context.getString(R.string.term_message_settings_unlocked),
                settings.context.getString(R.string.term_button_ok));
          } else {
            MessageDialog.showMessage(context,
                settings.context.getString(R.string.term_settings_parental_control),
                settings.context.getString(R.string.term_message_incorrect_password),
                settings.context.getString(R.string.term_button_ok));
          }
        } else if (!Utils.isNullOrEmpty(password)) {
          // An empty entry while unlocked changes nothing, and the box stays unchecked.
          settings.preferences.edit().putString("ParentalControlPsw", password).commit();
          parentalControlEnabled.setChecked(true);
          SettingsDialog.updateParentalControlState(settings, dialog);
          MessageDialog.showMessage(context,
              settings.context.getString(R.string.term_settings_parental_control),
              settings.context.getString(R.string.term_message_settings_locked),
              settings.context.getString(R.string.term_button_ok));
        }
      }
    };

    TextInputDialog pswDialog = new TextInputDialog(activity);
    ((TextView) pswDialog.findViewById(R.id.header)).setText(R.string.term_message_enter_password);
    pswDialog.setButton(R.id.dialogButtonA, R.string.term_button_ok, resultHandler);
    // Cancel is given no callback from this listener, so only OK can change the box or the stored
    // password.
    pswDialog.setButton(R.id.dialogButtonB, R.string.term_button_cancel, null);
    pswDialog.show();
  }

  public final CheckBox checkBox;
  public final ChessAppActivity activity;
  public final GameSettings props;
  public final SettingsDialog settings;
}
