/*
 * Holds the talk-back box unchecked until blind mode is approved. A click that checks it is
 * reverted at once, and the box is checked again only when the listener of the confirm dialog
 * runs. That dialog is shown while settings.isTalkBackActive() is true; otherwise an OK message
 * appears and the box stays off. A click that unchecks the box is left as it is.
 */
package elmelio.ui.games;

import android.view.View;
import android.widget.CheckBox;

import app.ui.dialog.DoubleButtonDialog;
import elmelio.chess.ChessAppActivity;
import elmelio.chess.R;
import tg.MessageDialog;

// Unchecks the talk-back box again until blind mode is approved.
public final class BlindModeToggleListener implements View.OnClickListener {
  public final CheckBox checkBox;
  public final GameSettings settings;
  public final ChessAppActivity activity;

  public BlindModeToggleListener(CheckBox checkBox, GameSettings settings,
      ChessAppActivity activity) {
    this.checkBox = checkBox;
    this.settings = settings;
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // The box has already flipped when this runs, so isChecked() gives the state the user asked
    // for.
    if (checkBox.isChecked()) {
      checkBox.toggle();
      if (settings.isTalkBackActive()) {
        DoubleButtonDialog.showTwoButtonDialog(activity, R.string.term_setting_blind_mode,
            R.string.term_setting_blind_mode_approve, R.string.term_button_yes,
            R.string.term_button_cancel, new View.OnClickListener() {
              @Override
              public final void onClick(View v) {
                checkBox.toggle();
              }
            }, null);
      } else {
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setContent(R.string.term_notification_header,
            R.string.term_setting_blind_mode_approve, true);
        dialog.setButton(R.string.term_button_ok, null);
        MessageDialog.showDialog(activity, dialog);
      }
    }
  }
}
