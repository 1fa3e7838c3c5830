/*
 * Keeps the difficulty label and the seek bar's content description in step with the slider. It
 * runs on every progress change after it is attached, including setProgress calls. SettingsDialog
 * attaches it only after setting the first progress and label itself.
 */
package elmelio.ui.games;

import android.widget.SeekBar;
import android.widget.TextView;

import elmelio.chess.ChessAppActivity;
import elmelio.chess.R;

// Shows the chosen difficulty level in the label and the seek bar content description.
public final class LevelSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  public final GameSettings settings;
  public final TextView levelText;
  public final SeekBar levelSeek;

  public LevelSeekBarListener(GameSettings settings, ChessAppActivity activity,
      SettingsDialog dialog, TextView levelText, SeekBar levelSeek) {
    this.settings = settings;
    this.levelText = levelText;
    this.levelSeek = levelSeek;
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {
    int level = seekBar.getProgress();
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Progress is 0-based, so progress 4 reads as level 5, which matches SettingsDialog's
    // getDifficulty() + 1 - difficultyOffset.
    String levelTextValue =
        settings.context.getString(R.string.term_stats_level).toLowerCase() + " " + (progress + 1);
    levelText.setText(levelTextValue);
    levelSeek.setContentDescription(levelTextValue);
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {}
}
