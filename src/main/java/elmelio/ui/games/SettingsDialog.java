/*
 * Builds the in-game settings dialog in one static call. It wires the parental-control, talk-back
 * and OK listeners, hides a fixed set of controls, and fills the rest from the host's preferences
 * and availability flags. It then sets up the difficulty slider and skin buttons, and finally
 * disables the guarded controls while a parental password is stored. The listeners keep the dialog
 * and the host, so later clicks re-read the same preferences and refresh the same views.
 */
package elmelio.ui.games;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import app.common.FeatureFlags;
import app.chess.game.ChessGameHost;
import elmelio.chess.ChessAppActivity;
import core.DismissCallback;
import elmelio.chess.R;
import app.util.Utils;

/**
 * In-game settings dialog; fills its controls from the game settings and wires their listeners.
 */
public final class SettingsDialog extends Dialog {

  public static final int initialValue = 0;

  /**
   * props serves as the GameSettings for every listener, while resultHandler goes only to the OK
   * button's SettingsSaveListener.
   */
  public final static void show(final ChessAppActivity context, final ChessGameHost props,
      final DismissCallback resultHandler) {
    final SettingsDialog dialog = new SettingsDialog(context);
    // Window features must be requested before setContentView, so these two calls cannot swap
    // order.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.game_settings_dialog);

    Window window = dialog.getWindow();
    window.setBackgroundDrawableResource(R.drawable.bkg_control_box);

    CheckBox controlDlg = (CheckBox) dialog.findViewById(R.id.parentalControlBox);
    // The listener is given the dialog so it can call updateParentalControlState after a password
    // change.
    controlDlg.setOnClickListener(new ParentalControlToggleListener(controlDlg, context, props, dialog));

    CheckBox talkBackBox = (CheckBox) dialog.findViewById(R.id.boxTalkBack);
    talkBackBox.setOnClickListener(new BlindModeToggleListener(talkBackBox, props, context));

    Button btnOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
    btnOK.setOnClickListener(new SettingsSaveListener(props, dialog, context,
        resultHandler));

    ((CheckBox) dialog.findViewById(R.id.boxDarkCells)).setVisibility(View.GONE);
    ((CheckBox) dialog.findViewById(R.id.immersiveModeBox)).setVisibility(View.GONE);
    ((CheckBox) dialog.findViewById(R.id.randomBox)).setVisibility(View.GONE);

    // findViewById returns null when the layout lacks the view, so this box is hidden only when it
    // exists.
    if (dialog.findViewById(R.id.chooseRulesBox) != null) {
      ((CheckBox) dialog.findViewById(R.id.chooseRulesBox))
          .setVisibility(View.GONE);
    }

    // This is the same view as controlDlg: it is checked exactly when a non-empty password is
    // stored, and hidden when parental control is unavailable.
    CheckBox parentalControlBox = (CheckBox) dialog.findViewById(R.id.parentalControlBox);
    if (props.parentalControlAvailable) {
      parentalControlBox.setChecked(!Utils.isNullOrEmpty(props.preferences
          .getString("ParentalControlPsw", "")));
    } else {
      parentalControlBox.setVisibility(View.GONE);
    }

    ((CheckBox) dialog.findViewById(R.id.boxMandatoryJumps)).setVisibility(View.GONE);

    // Hidden boxes are still filled from their keys, so their checked state mirrors the stored
    // value. Each getBoolean default is what shows for a key never stored; for example,
    // AutoDiceKey starts checked.
    CheckBox numbersBox = (CheckBox) dialog.findViewById(R.id.numbersBox);
    numbersBox.setChecked(props.preferences.getBoolean("BoardNumbersKey", false));
    numbersBox.setVisibility(View.GONE);

    CheckBox historyBox = (CheckBox) dialog.findViewById(R.id.historyBox);
    historyBox.setChecked(props.preferences.getBoolean("MovesHistoryKey", false));
    historyBox.setVisibility(View.GONE);

    CheckBox showBiggerFiguresBox = (CheckBox) dialog
        .findViewById(R.id.boxShowBiggerFigures);
    showBiggerFiguresBox.setChecked(props.preferences.getBoolean("ShowBiggerFigures",
        props.biggerFiguresDefault));
    showBiggerFiguresBox.setVisibility(View.GONE);

    CheckBox itemBox = (CheckBox) dialog.findViewById(R.id.boxFlipHorizontally);
    // This box alone is read from the activity's private Preferences file rather than
    // props.preferences.
    SharedPreferences prefs = context.getSharedPreferences("Preferences", ChessAppActivity.MODE_PRIVATE);
    itemBox.setChecked(prefs.getBoolean("FlipBoardHorizontally", false));
    itemBox.setVisibility(View.GONE);

    itemBox = (CheckBox) dialog.findViewById(R.id.boxFlipVertically);
    itemBox.setChecked(props.preferences.getBoolean("FlipBoardVerticallyKey", false));
    itemBox.setVisibility(View.GONE);

    CheckBox autoBox = (CheckBox) dialog.findViewById(R.id.autoDiceBox);
    autoBox.setChecked(props.preferences.getBoolean("AutoDiceKey", true));
    autoBox.setVisibility(View.GONE);

    autoBox = (CheckBox) dialog.findViewById(R.id.longMovesBox);
    autoBox.setChecked(props.preferences.getBoolean("LongMovesKey", true));
    autoBox.setVisibility(View.GONE);

    autoBox = (CheckBox) dialog.findViewById(R.id.quickMovesBox);
    autoBox.setChecked(props.preferences.getBoolean("QuickMovesKey", false));
    autoBox.setVisibility(View.GONE);

    talkBackBox = (CheckBox) dialog.findViewById(R.id.boxTalkBack);
    // The talk-back box starts from isBlindMode() and is hidden unless
    // FeatureFlags.talkBackAvailable is set; its clicks go through BlindModeToggleListener.
    talkBackBox.setChecked(props.isBlindMode());
    if (!FeatureFlags.talkBackAvailable) {
      talkBackBox.setVisibility(View.GONE);
    }

    autoBox = (CheckBox) dialog.findViewById(R.id.maxCapturingBox);
    autoBox.setChecked(props.preferences.getBoolean("MaxCapturingKey", true));
    autoBox.setVisibility(View.GONE);

    autoBox = (CheckBox) dialog.findViewById(R.id.doublingCubeBox);
    autoBox.setChecked(props.preferences.getBoolean("DoublingCubeKey", false));
    autoBox.setVisibility(View.GONE);

    // No visibility rule is applied to the sound box here.
    autoBox = (CheckBox) dialog.findViewById(R.id.playSoundsBox);
    autoBox.setChecked(props.preferences.getBoolean("PlaySounds", true));

    autoBox = (CheckBox) dialog.findViewById(R.id.highlightCellsBox);
    autoBox.setChecked(props.preferences.getBoolean("HighlightCells", true));
    if (!props.highlightCellsAvailable) {
      autoBox.setVisibility(View.GONE);
    }

    autoBox = (CheckBox) dialog.findViewById(R.id.highlightHome);
    autoBox.setChecked(props.preferences.getBoolean("HighlightHome", false));
    autoBox.setVisibility(View.GONE);

    autoBox = (CheckBox) dialog.findViewById(R.id.isSinglePlayerBox);
    autoBox.setChecked(props.preferences.getBoolean("IsSinglePlayer", true));

    autoBox = (CheckBox) dialog.findViewById(R.id.showBoardFrameBox);
    autoBox.setChecked(props.isShowBoardFrame());
    // The single-player box stays visible only when boardFrameAvailable is false and
    // singlePlayerHidden is false.
    if (!props.boardFrameAvailable) {
      autoBox.setVisibility(View.GONE);
    } else {
      ((CheckBox) dialog.findViewById(R.id.isSinglePlayerBox))
          .setVisibility(View.GONE);
    }

    if (props.singlePlayerHidden) {
      ((CheckBox) dialog.findViewById(R.id.isSinglePlayerBox))
          .setVisibility(View.GONE);
    }

    autoBox = (CheckBox) dialog.findViewById(R.id.markLastMoveBox);
    autoBox.setChecked(props.preferences.getBoolean("UseMarkLastMove", true));
    // markLastMoveBox, like highlightCellsBox, is shown only when its availability flag on props
    // is set.
    if (!props.markLastMoveAvailable) {
      autoBox.setVisibility(View.GONE);
    }

    autoBox = (CheckBox) dialog.findViewById(R.id.showAttackedPiecesBox);
    autoBox.setChecked(props.preferences.getBoolean("UseShowAttackedPiecesKey", false));
    if (!props.showAttackedPieces) {
      autoBox.setVisibility(View.GONE);
    }

    autoBox = (CheckBox) dialog.findViewById(R.id.enableHintBox);
    autoBox.setChecked(props.preferences.getBoolean("EnableHintKey", false));
    autoBox.setVisibility(View.GONE);

    autoBox = (CheckBox) dialog.findViewById(R.id.enableUndoBox);
    // The box is the inverse of DisableUndoMove, so a missing key shows undo as enabled.
    autoBox.setChecked(!props.preferences.getBoolean("DisableUndoMove", false));
    // undoAvailable is read as a static of GameSettings, not from props.
    if (!GameSettings.undoAvailable) {
      autoBox.setVisibility(View.GONE);
    }

    SeekBar levelSeek = (SeekBar) dialog.findViewById(R.id.difficultySeekBar);
    if (!props.difficultyAvailable) {
      // The description is made INVISIBLE and keeps its space, while the slider, its bounds and
      // the level label are GONE.
      dialog.findViewById(R.id.difficultyDesc).setVisibility(View.INVISIBLE);
      dialog.findViewById(R.id.difficultySeekBar).setVisibility(View.GONE);
      dialog.findViewById(R.id.difficultyMinValue).setVisibility(View.GONE);
      dialog.findViewById(R.id.difficultyMaxValue).setVisibility(View.GONE);
      dialog.findViewById(R.id.difficultyLevel).setVisibility(View.GONE);
    } else {
      // The slider is 0-based after removing difficultyOffset. With maxLevel 10, offset 1 and
      // difficulty 4, it gets max 9, progress 3 and the label level 4. LevelSeekBarListener
      // reproduces that label as progress + 1.
      levelSeek.setMax(props.maxLevel - props.difficultyOffset);
      levelSeek.setProgress(props.getDifficulty() - props.difficultyOffset);
      TextView levelText = (TextView) dialog.findViewById(R.id.difficultyLevel);
      String content = (props.context.getString(R.string.term_stats_level)).toLowerCase() + " " + (props.getDifficulty() + 1 - props.difficultyOffset);
      levelText.setText(content);
      levelSeek.setContentDescription(content);
      // The listener is attached after setProgress, so the label written above is not rebuilt
      // during setup.
      levelSeek.setOnSeekBarChangeListener(new LevelSeekBarListener(props,
          context, dialog, levelText, levelSeek));
    }
    TextView boardSizeDesc = (TextView) dialog.findViewById(R.id.boardSizeDesc);
    SeekBar boardSizeSeek = (SeekBar) dialog
        .findViewById(R.id.boardSizeSeekBar);
    TextView boardSizeMin = (TextView) dialog
        .findViewById(R.id.boardSizeMinValue);
    TextView boardSizeMax = (TextView) dialog
        .findViewById(R.id.boardSizeMaxValue);
    // The board-size slider and its labels are hidden in every case.
    boardSizeDesc.setVisibility(View.GONE);
    boardSizeSeek.setVisibility(View.GONE);
    boardSizeMin.setVisibility(View.GONE);
    boardSizeMax.setVisibility(View.GONE);

    ImageButton changeSkinOption = (ImageButton) dialog.findViewById(R.id.btnChangeImageSkin);
    ImageButton changeSkinPrev = (ImageButton) dialog.findViewById(R.id.btnChangeSkinPrev);
    ImageButton changeSkinNext = (ImageButton) dialog.findViewById(R.id.btnChangeSkinNext);

    // With custom skins, the preview button and the next arrow share one NextSkinListener and both
    // advance the skin; the preview starts from getSkin().
    if(props.customSkins) {
      NextSkinListener nextSkinListener = new NextSkinListener(props, changeSkinOption);
      PreviousSkinListener prevSkinListener = new PreviousSkinListener(props, changeSkinOption);
      changeSkinOption.setVisibility(View.VISIBLE);
      changeSkinOption.setImageResource(props.getSkin().previewId);
      changeSkinOption.setOnClickListener(nextSkinListener);
      changeSkinPrev.setVisibility(View.VISIBLE);
      changeSkinPrev.setOnClickListener(prevSkinListener);
      changeSkinNext.setVisibility(View.VISIBLE);
      changeSkinNext.setOnClickListener(nextSkinListener);
    } else {
      changeSkinOption.setVisibility(View.GONE);
      changeSkinPrev.setVisibility(View.GONE);
      changeSkinNext.setVisibility(View.GONE);
    }

    // This runs after every guarded control has its checked state, so with a stored password the
    // dialog opens with them disabled.
    updateParentalControlState(props, dialog);
    dialog.show();
  }

  /**
   * Enables the six guarded checkboxes and the difficulty slider only while the stored password is
   * empty, and disables them otherwise. When parental control is unavailable, nothing is touched.
   * ParentalControlToggleListener calls this after each password write.
   */
  public static void updateParentalControlState(GameSettings props, SettingsDialog settingsDialog) {
    if (props.parentalControlAvailable) {
      boolean enabled = Utils.isNullOrEmpty(props.preferences.getString("ParentalControlPsw", ""));
      ((CheckBox) settingsDialog.findViewById(R.id.highlightCellsBox)).setEnabled(enabled);
      ((CheckBox) settingsDialog.findViewById(R.id.isSinglePlayerBox)).setEnabled(enabled);
      ((CheckBox) settingsDialog.findViewById(R.id.showBoardFrameBox)).setEnabled(enabled);
      ((CheckBox) settingsDialog.findViewById(R.id.markLastMoveBox)).setEnabled(enabled);
      ((CheckBox) settingsDialog.findViewById(R.id.enableHintBox)).setEnabled(enabled);
      ((CheckBox) settingsDialog.findViewById(R.id.enableUndoBox)).setEnabled(enabled);
      ((SeekBar) settingsDialog.findViewById(R.id.difficultySeekBar)).setEnabled(enabled);
    }
  }

  public SettingsDialog(Context context) {
    super(context);
  }
}
