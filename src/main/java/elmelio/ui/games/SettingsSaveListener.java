/*
 * Saves the settings dialog when its save button is clicked: each checkbox state is committed to
 * its own preference key, the difficulty slider and chosen skin are stored, then the onSaved
 * callback runs and the dialog closes. GameSettings reads many of these keys back, so a key
 * renamed here must change there too.
 */
package elmelio.ui.games;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.google.android.gms.internal.ads.PreferenceWriter;

import app.common.FeatureFlags;
import core.DismissCallback;
import elmelio.chess.ChessAppActivity;
import elmelio.chess.R;

public final class SettingsSaveListener implements View.OnClickListener {
    public final GameSettings settings;
    public final SettingsDialog dialog;
    public final ChessAppActivity activity;
    public final DismissCallback onSaved;

    public SettingsSaveListener(GameSettings settings, SettingsDialog dialog, ChessAppActivity activity,
                         DismissCallback onSaved) {
        this.settings = settings;
        this.dialog = dialog;
        this.activity = activity;
        this.onSaved = onSaved;
    }

    @Override
    public final void onClick(View button) {
        int value = SettingsDialog.initialValue;
        // The random algorithm setting is reset to 0 on every save, whatever the dialog shows.
        settings.prefs.edit().putInt("RandomAlgorithmKey", 0).commit();

        Dialog dialog2 = this.dialog;
        CheckBox darkCellsBox = (CheckBox) dialog2.findViewById(R.id.boxDarkCells);
        CheckBox immersiveModeBox = (CheckBox) dialog2.findViewById(R.id.immersiveModeBox);
        // Each value is committed in its own edit, so an exception midway leaves the earlier keys
        // already saved.
        boolean checked = ((CheckBox) dialog2.findViewById(R.id.maxCapturingBox)).isChecked();
        settings.prefs.edit().putBoolean("MaxCapturingKey", checked).commit();
        checked = ((CheckBox) dialog2.findViewById(R.id.boxTalkBack)).isChecked();
        settings.prefs.edit().putBoolean("TalkBackKey2", checked).commit();
        checked = ((CheckBox) dialog2.findViewById(R.id.quickMovesBox)).isChecked();
        settings.prefs.edit().putBoolean("QuickMovesKey", checked).commit();
        checked = ((CheckBox) dialog2.findViewById(R.id.numbersBox)).isChecked();
        settings.prefs.edit().putBoolean("BoardNumbersKey", checked).commit();
        checked = ((CheckBox) dialog2.findViewById(R.id.historyBox)).isChecked();
        settings.prefs.edit().putBoolean("MovesHistoryKey", checked).commit();
        checked = ((CheckBox) dialog2.findViewById(R.id.boxShowBiggerFigures)).isChecked();
        settings.prefs.edit().putBoolean("ShowBiggerFigures", checked).commit();
        checked = ((CheckBox) dialog2.findViewById(R.id.boxMandatoryJumps)).isChecked();
        settings.prefs.edit().putBoolean("ForceJumps", checked).commit();
        checked = ((CheckBox) dialog2.findViewById(R.id.autoDiceBox)).isChecked();
        settings.prefs.edit().putBoolean("AutoDiceKey", checked).commit();
        checked = ((CheckBox) dialog2.findViewById(R.id.longMovesBox)).isChecked();
        settings.prefs.edit().putBoolean("LongMovesKey", checked).commit();
        checked = ((CheckBox) dialog2.findViewById(R.id.doublingCubeBox)).isChecked();
        settings.prefs.edit().putBoolean("DoublingCubeKey", checked).commit();
        checked = ((CheckBox) dialog2.findViewById(R.id.enableUndoBox)).isChecked();
        // Stored inverted: a checked enableUndoBox writes DisableUndoMove as false.
        settings.prefs.edit().putBoolean("DisableUndoMove", !checked).commit();
        checked = ((CheckBox) dialog2.findViewById(R.id.playSoundsBox)).isChecked();
        settings.prefs.edit().putBoolean("PlaySounds", checked).commit();
        checked = ((CheckBox) dialog2.findViewById(R.id.highlightCellsBox)).isChecked();
        settings.prefs.edit().putBoolean("HighlightCells", checked).commit();
        checked = ((CheckBox) dialog2.findViewById(R.id.highlightHome)).isChecked();
        PreferenceWriter.putBoolean(settings.prefs, "HighlightHome", checked);
        // The single-player box is read only while not locked; setSinglePlayer then clears the
        // lock and the static singlePlayer flag.
        if (!FeatureFlags.singlePlayerLocked) {
            checked = ((CheckBox) dialog2.findViewById(R.id.isSinglePlayerBox)).isChecked();
            settings.setSinglePlayer(checked);
        }
        checked = ((CheckBox) dialog2.findViewById(R.id.showBoardFrameBox)).isChecked();
        // GameSettings.isShowBoardFrame reads this key, and the view option and move cycle getters
        // follow it.
        settings.prefs.edit().putBoolean("ShowBoardFrame", checked).commit();
        checked = ((CheckBox) dialog2.findViewById(R.id.enableHintBox)).isChecked();
        settings.prefs.edit().putBoolean("EnableHintKey", checked).commit();
        checked = ((CheckBox) dialog2.findViewById(R.id.markLastMoveBox)).isChecked();
        settings.prefs.edit().putBoolean("UseMarkLastMove", checked).commit();
        checked = ((CheckBox) dialog2.findViewById(R.id.showAttackedPiecesBox)).isChecked();
        settings.prefs.edit().putBoolean("UseShowAttackedPiecesKey", checked).commit();
        checked = ((CheckBox) dialog2.findViewById(R.id.boxFlipHorizontally)).isChecked();
        // This flag is written through the activity's shared preferences named Preferences rather
        // than settings.prefs.
        this.activity.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putBoolean("FlipBoardHorizontally", checked).commit();
        checked = ((CheckBox) dialog2.findViewById(R.id.boxFlipVertically)).isChecked();
        settings.prefs.edit().putBoolean("FlipBoardVerticallyKey", checked).commit();
        int progress = settings.difficultyOffset;
        final SeekBar growlingButton = (SeekBar) dialog2.findViewById(R.id.difficultySeekBar);
        // Difficulty is the offset plus the slider position; e.g. offset 1 and position 4 store 5,
        // which getDifficulty returns.
        progress += growlingButton.getProgress();
        settings.prefs.edit().putInt("DifficultyValue", progress).commit();
        progress = settings.skinIndex;
        // ChosenSkin is 1-based and only written when a skin was picked; 0 keeps the previous
        // choice, and getSkin subtracts 1 when reading.
        if (progress > 0) {
            settings.prefs.edit().putInt("ChosenSkin", progress).commit();
        }
        DismissCallback callback = this.onSaved;
        // The callback gets the dialog before it is dismissed.
        callback.onOptionsSaved(dialog2);
        dialog2.dismiss();
    }
}
