/*
 * Resets the level statistics after confirmation. The confirm callback replaces the shared
 * GameSettings.stats, stores its string form under StatsData and closes the stats dialog.
 */
package elmelio.ui.games;

import android.view.View;

import app.dialogs.GameActivity2;
import com.google.android.gms.internal.ads.LevelScoreTable;
import app.ui.dialog.ConfirmDialog;
import elmelio.chess.R;

// Asks for confirmation before clearing stored scores from the stats dialog.
public final class StatsResetListener implements View.OnClickListener {
  public StatsResetListener(GameActivity2 activity, GameSettings settings,
      StatsDialog dialog) {
    this.activity = activity;
    this.settings = settings;
    this.settingsDialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    View.OnClickListener listener = new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        // The first argument is maxLevel - difficultyOffset + 1. With maxLevel 10 and offset 1
        // that is 10, one more than the difficulty slider's max of 9.
        GameSettings.stats = LevelScoreTable.a(settings.maxLevel - settings.difficultyOffset + 1,  "");
        settings.preferences.edit().putString("StatsData", GameSettings.stats.toString()).commit();
        // settingsDialog holds the StatsDialog, not the settings dialog.
        settingsDialog.dismiss();
      }
    };
    ConfirmDialog.showConfirm(activity, R.string.term_button_stats_reset, listener);
  }

  public final GameSettings settings;
  public final GameActivity2 activity;
  public final StatsDialog settingsDialog;
}
