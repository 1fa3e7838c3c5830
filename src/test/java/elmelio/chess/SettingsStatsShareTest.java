/*
 * Tests the settings dialog, the statistics table and the launch-time dialogs against the values
 * stored in the "Preferences" file. Each test writes the values it needs before MainScreen.start,
 * works the dialogs by view id, and checks the stored values, the activity's state and the
 * messages that follow. The @Before method drops the skin catalogue, so the next start builds it
 * anew with this test's preferences. Confirmation dialogs open on top of the settings or stats
 * dialog, so a test keeps a reference to the lower dialog and clicks in it after the top one
 * closes.
 */
package elmelio.chess;

import static elmelio.chess.MainScreen.dialog;
import static elmelio.chess.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.chess.game.BoardSkin;
import app.skins.SkinManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsStatsShareTest {
    private SharedPreferences prefs;

    @Before
    public void freshPrefs() {
        SkinManager.instance = null; // the skin catalogue keeps the prefs of the app it was built in
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
    }

    /**
     * Every click is followed by running the main looper, so a dialog it opens is already showing
     * when the next line looks for it.
     */
    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    private static String string(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    /** Picks the item with that text from the main menu (btnMenu). */
    private static void menu(ChessAppActivity a, int item) {
        a.findViewById(R.id.btnMenu).performClick();
        idle();
        ViewGroup items = dialog().findViewById(R.id.menuContainer);
        for (int i = 0; i < items.getChildCount(); i++)
            if (((Button) items.getChildAt(i)).getText().toString().equals(string(item)))
                items.getChildAt(i).performClick();
        idle();
    }

    private static String message(Dialog d) {
        return ((TextView) d.findViewById(R.id.message)).getText().toString().trim();
    }

    @Test
    public void settingsShowSavedValuesAndOkAppliesThem() {
        // Level 5 and sounds off are stored before the start, so the dialog has to show saved
        // values rather than defaults.
        prefs.edit().putInt("DifficultyValue", 5).putBoolean("PlaySounds", false).commit();
        ChessAppActivity a = MainScreen.start();
        a.findViewById(R.id.btnSettings).performClick();
        idle();
        Dialog d = dialog();
        assertEquals("level 5", ((TextView) d.findViewById(R.id.difficultyLevel)).getText().toString());
        assertFalse(((CheckBox) d.findViewById(R.id.playSoundsBox)).isChecked());

        ((SeekBar) d.findViewById(R.id.difficultySeekBar)).setProgress(6);
        // Each click toggles its box; the checks after OK show the board frame turned off and the
        // undo button hidden.
        click(d, R.id.showBoardFrameBox);
        click(d, R.id.enableUndoBox);
        ImageButton preview = d.findViewById(R.id.btnChangeImageSkin);
        // Stepping back from the first skin wraps to the last; two steps forward then go last,
        // first, second, so index 1 is shown.
        click(d, R.id.btnChangeSkinPrev); // the first skin wraps to the last
        BoardSkin last = (BoardSkin) a.host.skins.get(a.host.skins.size() - 1);
        assertEquals(last.previewId, shadowOf(preview.getDrawable()).getCreatedFromResId());
        click(d, R.id.btnChangeSkinNext);
        click(d, R.id.btnChangeSkinNext);
        BoardSkin second = (BoardSkin) a.host.skins.get(1);
        assertEquals(second.previewId, shadowOf(preview.getDrawable()).getCreatedFromResId());
        // Only OK applies the choices: the stored level, the computer's difficulty, the frame, the
        // skin and the undo button change together, and the dialog closes.
        click(d, R.id.dialogButtonOK);

        assertEquals(7, prefs.getInt("DifficultyValue", 0));
        assertEquals(7, a.gameFragment.aiGame.difficulty);
        assertEquals(string(R.string.term_toast_difficulty_changed), ShadowToast.getTextOfLatestToast());
        assertFalse(a.boardView.getShowFrame());
        assertSame(second, a.boardView.skin);
        assertEquals(View.GONE, a.findViewById(R.id.btnUndo).getVisibility());
        assertNull(dialog());
    }

    @Test
    public void blindModeIsOnlyTakenAfterItsConfirmation() {
        ChessAppActivity a = MainScreen.start();
        // Blind mode is offered only when accessibility and touch exploration are on, so the
        // shadow accessibility manager turns both on first.
        AccessibilityManager am = (AccessibilityManager) a.getSystemService(Context.ACCESSIBILITY_SERVICE);
        shadowOf(am).setEnabled(true);
        shadowOf(am).setTouchExplorationEnabled(true);
        prefs.edit().putBoolean("TalkBackKey2", false).commit();
        a.findViewById(R.id.btnSettings).performClick();
        idle();
        Dialog settings = dialog();
        CheckBox blind = settings.findViewById(R.id.boxTalkBack);
        // Ticking the box leaves it unticked and opens a confirmation; only its A button ticks it,
        // and only OK in the settings stores it.
        click(settings, R.id.boxTalkBack);
        assertFalse(blind.isChecked());
        click(dialog(), R.id.dialogButtonA); // yes
        assertTrue(blind.isChecked());
        click(settings, R.id.dialogButtonOK);
        assertTrue(prefs.getBoolean("TalkBackKey2", false));
        assertTrue(a.boardView.blindMode);
    }

    /** Ticks the parental-control box and enters the password in the TextInputDialog. */
    private static void enterPassword(Dialog settings, String password) {
        click(settings, R.id.parentalControlBox);
        Dialog input = dialog();
        ((EditText) input.findViewById(R.id.message)).setText(password);
        click(input, R.id.dialogButtonA);
    }

    @Test
    public void parentalControlLocksTheSettingsAndTheRightPasswordUnlocks() {
        ChessAppActivity a = MainScreen.start();
        a.findViewById(R.id.btnSettings).performClick();
        idle();
        Dialog settings = dialog();
        // With no password stored, the entered one becomes the password, is stored, and locks the
        // settings controls.
        enterPassword(settings, "1234");
        assertEquals(string(R.string.term_message_settings_locked), message(dialog()));
        assertEquals("1234", prefs.getString("ParentalControlPsw", ""));
        assertFalse(settings.findViewById(R.id.difficultySeekBar).isEnabled());
        assertFalse(settings.findViewById(R.id.enableUndoBox).isEnabled());

        // Closes the locked message; ticking the box again asks for the password, and the same one
        // unlocks the controls.
        dialog().dismiss();
        enterPassword(settings, "1234");
        assertEquals(string(R.string.term_message_settings_unlocked), message(dialog()));
        assertTrue(settings.findViewById(R.id.difficultySeekBar).isEnabled());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        // A stored password means the settings open already locked, with the box ticked and the
        // controls disabled.
        prefs.edit().putString("ParentalControlPsw", "1234").commit();
        ChessAppActivity a = MainScreen.start();
        a.findViewById(R.id.btnSettings).performClick();
        idle();
        Dialog settings = dialog();
        assertTrue(((CheckBox) settings.findViewById(R.id.parentalControlBox)).isChecked());
        assertFalse(settings.findViewById(R.id.highlightCellsBox).isEnabled());
        // A wrong password shows an error and changes nothing: the stored password, the box and
        // the disabled controls stay as they were.
        enterPassword(settings, "4321");
        assertEquals(string(R.string.term_message_incorrect_password), message(dialog()));
        assertEquals("1234", prefs.getString("ParentalControlPsw", ""));
        assertTrue(((CheckBox) settings.findViewById(R.id.parentalControlBox)).isChecked());
        assertFalse(settings.findViewById(R.id.highlightCellsBox).isEnabled());
    }

    /** The cells of the stats table row for a level (rows run from the top level down). */
    private static String row(Dialog stats, int level) {
        TableLayout table = stats.findViewById(R.id.scores_table);
        TableRow row = (TableRow) table.getChildAt(table.getChildCount() - level);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++)
            sb.append(((TextView) row.getChildAt(i)).getText()).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void aWonGameShowsInTheStatsOfItsLevel() {
        // White mates in one (Ra8#) against the computer at level 3.
        prefs.edit().putString("SavedGameBoardData", "6k1/5ppp/8/8/8/8/8/R5K1 w - - 0 1").commit();
        ChessAppActivity a = MainScreen.start();
        MainScreen.tap(a, "a1");
        MainScreen.tap(a, "a8");
        // Gives the game end real time to settle, then closes the result dialog if one is showing,
        // so the stats dialog opened next is the one on top.
        MainScreen.waitFor(500);
        if (dialog() != null) dialog().dismiss();

        menu(a, R.string.term_menu_stats);
        Dialog stats = dialog();
        // The table shows zeros as "-", so one win at level 3 reads "3 1 - -" and the untouched
        // level 1 reads "1 - - - -", while the stored text keeps the zeros as "3:1:0:0:".
        assertTrue(row(stats, 3).startsWith("3 1 - -"));
        assertEquals("1 - - - -", row(stats, 1));
        assertTrue(prefs.getString("StatsData", "").contains("3:1:0:0:"));
    }

    @Test
    public void statsResetAsksThenClears() {
        // The stored fields appear in the table in order; the last, 65000, shows as 01:05, the
        // time in minutes and seconds.
        prefs.edit().putString("StatsData", "2:4:1:3:65000;").commit();
        ChessAppActivity a = MainScreen.start();
        menu(a, R.string.term_menu_stats);
        Dialog stats = dialog();
        assertEquals("2 4 1 3 01:05", row(stats, 2));
        // Reset opens a separate confirmation, and the stored statistics stay unchanged until its
        // A button is clicked.
        click(stats, R.id.dialogButtonReset);
        Dialog confirm = dialog();
        assertNotSame(stats, confirm);
        assertTrue(prefs.getString("StatsData", "").contains("2:4:1:3:"));
        // Confirming clears the level to "2:0:0:0:0;" and closes the stats dialog too.
        click(confirm, R.id.dialogButtonA);
        assertFalse(stats.isShowing());
        assertTrue(prefs.getString("StatsData", "").contains("2:0:0:0:0;"));
    }

    @Test
    public void loadGameResetClearsStatsNotYetShown() {
        prefs.edit().putString("StatsData", "2:4:1:3:65000;").commit();
        ChessAppActivity a = MainScreen.start();
        // The reset in the load-game dialog clears the statistics the same way, though the stats
        // dialog was never opened, and it closes every dialog.
        menu(a, R.string.term_menu_load_game);
        click(dialog(), R.id.dialogButtonReset);
        click(dialog(), R.id.dialogButtonA);
        assertNull(dialog());
        assertTrue(prefs.getString("StatsData", "").contains("2:0:0:0:0;"));
    }

    @Test
    public void shareSendsThePgnHeaderAndMoves() {
        ChessAppActivity a = MainScreen.start();
        MainScreen.tap(a, "e2");
        MainScreen.tap(a, "e4");
        // Waits for the computer's reply, so the game holds moves when it is shared.
        MainScreen.waitFor(3000);
        a.findViewById(R.id.btnShare).performClick();
        idle();
        // Share starts a chooser around a send intent whose text holds a PGN FEN tag with the
        // starting position, followed by the moves.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("[FEN \"rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1\"]"));
        assertTrue(text, text.contains("1. e4 "));
    }

    @Test
    public void invitationToShareComesOnTheNinthLaunchUntilDontShowAgain() {
        // The launch counter reads 8 before the start and 9 after it, so this start is the ninth
        // launch, which shows the share invitation.
        prefs.edit().putInt("LaunchCount", 8).commit();
        ChessAppActivity a = MainScreen.start();
        // The invitation shows up only after real time has passed, so the test waits before it
        // looks for the dialog.
        MainScreen.waitFor(400);
        Dialog invite = dialog();
        assertEquals(string(R.string.term_message_invite_share), message(invite));
        // Ticking the box stores "showShareDialog" as false at once, before any button is clicked.
        click(invite, R.id.boxDontShowAgain);
        assertFalse(prefs.getBoolean("showShareDialog", true));
        // Button B shares: it starts a chooser and marks the app as shared.
        click(invite, R.id.dialogButtonB); // share
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        assertTrue(prefs.getBoolean("IsAppSharedKey", false));
        assertEquals(9, prefs.getInt("LaunchCount", 0));
    }

    @Test
    public void vipProposalComesOnTheSeventhLaunch() {
        // A stored count of 6 makes this start the seventh launch, which brings up the VIP
        // proposal; its button B starts another activity.
        prefs.edit().putInt("LaunchCount", 6).commit();
        ChessAppActivity a = MainScreen.start();
        MainScreen.waitFor(400);
        Dialog vip = dialog();
        assertEquals(string(R.string.term_message_buy_vip_proposal), message(vip));
        click(vip, R.id.dialogButtonB); // buy
        assertNotNull(shadowOf(a).getNextStartedActivity());
    }
}
