/*
 * Drives the app's online extras under Robolectric on top of OnlineTestBase. Each test joins or
 * opens an online game against the test's own second connection, picks an entry from the in-game
 * menu by its text, and checks the dialogs, preferences, storage and started intents that follow.
 * The opponent's profile, chat and resignation arrive through send(). Results are read straight
 * from the "Preferences" store the app writes to, or read back from storage through the second
 * connection's repository.
 */
package app.chat.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.Spinner;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.Countries;
import app.games.BoardActivity;
import app.graphics.RoundedAvatarDrawable;
import app.matchmaking.OnlineTestBase;
import elmelio.chess.MainScreen;
import elmelio.chess.R;
import elmelio.ui.games.BoardGameReviewActivity;
import elmelio.ui.games.GameSettings;
import playgames.GamesManager;
import playgames.GamesOptions;

/** The extras of online play: profiles, complaints, blocked players, chat settings, history, Play Games. */
@RunWith(RobolectricTestRunner.class)
public class OnlineExtrasTest extends OnlineTestBase {
    /**
     * The same preferences file the base setup writes LaunchCount into; tests seed flags here
     * before joining and later read back the string sets the dialogs write.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", 0);
    /**
     * Written only by the callback in storage(), so it holds the bytes of the latest read.
     */
    private byte[] stored;

    /**
     * Opens the in-game menu and picks an item by its visible text, then waits 300 ms so the
     * chosen dialog is showing before the caller reads it.
     */
    private void menu(String item) {
        click(R.id.btnMenu);
        MainScreen.pick(item);
        MainScreen.waitFor(300);
    }

    /** The opponent resigns: a win. */
    private void win() {
        send(7, "");
        // Closes the dialog the resignation opens, because click() looks inside any showing dialog
        // first and would otherwise miss the activity's buttons.
        MainScreen.dialog().dismiss();
    }

    /** Play Games is set up, as the splash screen does it. */
    private static void playGames() {
        // Builds a GamesManager from the application and its options and puts it in the shared
        // holder, where code run later in the test finds it.
        Application app = RuntimeEnvironment.getApplication();
        GamesManager.instance.set(new GamesManager(app, GamesOptions.create(app)));
    }

    /** The bytes the storage stand-in keeps at path, as the test's connection reads them. */
    private byte[] storage(String path) {
        // Reset first, so a read that gives no answer within the wait returns null rather than
        // bytes left over from an earlier call.
        stored = null;
        other.repo.getBytes(path, bytes -> stored = bytes);
        // A fixed 300 ms wait for the asynchronous callback, with no blocking on it.
        MainScreen.waitFor(300);
        return stored;
    }

    /**
     * An 8 by 8 ARGB bitmap compressed to PNG at quality 100, used as avatar bytes put into
     * storage.
     */
    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * True when the dialog's avatar view holds a RoundedAvatarDrawable; the tests check it after
     * avatar bytes have been stored.
     */
    private boolean avatarIsRounded() {
        return ((ImageView) MainScreen.dialog().findViewById(R.id.imgAvatar)).getDrawable() instanceof RoundedAvatarDrawable;
    }

    @Test
    public void aboutMeShowsOwnResultsAndVipMark() {
        // Sets the unlocked flag before the game is joined; with it, the test expects the VIP mark
        // on the player's own profile.
        prefs.edit().putBoolean("AppUnlocked", true).commit();
        joinGame();
        win();
        menu("About me");
        String text = dialogText();
        // With one win and no other results the win share reads 100.0%, and the guest sign-in from
        // joinGame() gives a name containing Guest.
        assertTrue(text, text.contains("Guest") && text.contains("100.0%"));
        assertTrue(MainScreen.dialog().findViewById(R.id.btnVip).isShown());
        assertFalse(MainScreen.dialog().findViewById(R.id.dialogButtonEdit).isShown()); // a guest has no profile to edit
    }

    @Test
    public void aboutOpponentShowsStatsCountryAndAvatarFromStorage() {
        // The avatar is stored under the opponent's id p2 before joining, so the profile dialog
        // can load it when the opponent's info arrives.
        other.repo.putBytes("/avatars/p2.jpg", png());
        joinGame();
        // The opponent's profile comes as JSON, and the About opponent dialog must show its name,
        // France for the code FR, the VIP mark and a loaded avatar.
        send(6, "{\"n\":\"Opponent\",\"c\":\"FR\",\"w\":3,\"v\":true,\"a\":true}");
        MainScreen.dialog().dismiss();
        menu("About opponent");
        String text = dialogText();
        assertTrue(text, text.contains("Opponent") && text.contains("France"));
        assertTrue(MainScreen.dialog().findViewById(R.id.btnVip).isShown());
        assertTrue(avatarIsRounded());
    }

    @Test
    public void ownProfileGetsACountryAndAnAvatar() {
        // Signs in with the second choice, not as a guest, because a guest's About me has no edit
        // button.
        joinGame(R.id.btnChoiceB);
        menu("About me");
        click(R.id.dialogButtonEdit);
        MainScreen.dialog().dismiss();
        // Closing the editor without touching the country list must leave the country at XX; the
        // looper is idled first so the close has been handled.
        MainScreen.idle();
        assertEquals("XX", activity.host.getOnlineInfo().country); // the list left untouched
        menu("About me");
        click(R.id.dialogButtonEdit);
        ((Spinner) MainScreen.dialog().findViewById(R.id.countryChoice)).setSelection(Countries.getCodes().indexOf("FR"));
        MainScreen.idle();
        click(R.id.imgAvatar);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("image/*", ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Bitmap picked = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Returns an 8 by 8 bitmap in the data extra as the picker's result; the app must then
        // toast the change and store a non-empty file under the signed-in user's id.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        MainScreen.waitFor(300);
        assertEquals("Your avatar is changed.", ShadowToast.getTextOfLatestToast());
        assertTrue(storage("/avatars/" + activity.signInManager.userId + ".jpg").length > 0);
        menu("About me");
        assertTrue(dialogText().contains("France"));
        assertTrue(avatarIsRounded());
    }

    @Test
    public void onlineResultsAreBackedUpAndRestored() {
        // Backing up needs a signed-in profile, so the second sign-in choice is used.
        joinGame(R.id.btnChoiceB);
        win();
        menu("About me");
        click(R.id.dialogButtonEdit);
        // Nothing is backed up yet, so the restore button stays hidden.
        assertFalse(MainScreen.dialog().findViewById(R.id.dialogButtonRestore).isShown());
        click(R.id.dialogButtonBackup);
        click(R.id.dialogButtonA);
        // After the confirmed backup the live stats are back to zero wins, while the backed-up
        // copy keeps the one win.
        assertEquals(0, activity.host.getPlayerStats().wins);
        assertEquals(1, GameSettings.BackedUpInfo.stats.wins);
        menu("About me");
        click(R.id.dialogButtonEdit);
        click(R.id.dialogButtonRestore);
        assertEquals(1, activity.host.getPlayerStats().wins);
        assertEquals(2, activity.host.getOnlineInfo().version);
    }

    @Test
    public void complaintsAboutTheOpponent() {
        joinGame();
        // A chat message arrives first so the Chat complaint has something to point at; the
        // profile message then opens the info dialog kept in info.
        send(2, "spam");
        send(6, "{\"n\":\"Opponent\",\"a\":true}");
        Dialog info = MainScreen.dialog();
        for (String option : new String[] {"Avatar", "Chat", "Block player", "Other"}) {
            // The complaint button is clicked on the saved info dialog each time, since after a
            // confirmation the current dialog need not be the info dialog.
            info.findViewById(R.id.dialogButtonComplaint).performClick();
            MainScreen.pick(option);
            click(R.id.dialogButtonA);
        }
        // Entries 0 and 1 of received are the messages sent while joining, so the complaints'
        // messages start at index 2.
        assertEquals("S1", received.get(2));
        assertEquals("S2", received.get(3));
        assertTrue(prefs.getStringSet("AvatarBlackListKey", null).contains("Opponent"));
        assertTrue(((java.util.Map) read("/complaints/p2")).containsValue("Chat"));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof BlockedPlayersDialog));
        // The Other complaint ends by starting a chooser whose wrapped intent carries the subject
        // Complaint.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("Complaint", ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void blockedPlayersAreAddedAndRemovedAfterAConfirmation() {
        joinGame();
        send(6, "{\"n\":\"Opponent\"}");
        // The profile message leaves its dialog on top, so click() finds the complaint button
        // there.
        click(R.id.dialogButtonComplaint);
        MainScreen.pick("Block player");
        click(R.id.dialogButtonA);
        Dialog blocked = MainScreen.dialog();
        // Adding on the blocked players dialog stores the current opponent in the visible blocked
        // set and sends a message, which arrives as received entry 2.
        click(R.id.btnAdd);
        assertTrue(prefs.getStringSet("VisibleBlockedPlayersListKey", null).contains("Opponent"));
        assertEquals("S3", received.get(2));
        send(2, "hello");
        // A chat from the blocked player must not show up as a toast.
        assertNotEquals("Opponent: hello", ShadowToast.getTextOfLatestToast());
        MainScreen.pick("Opponent");
        // Picking the blocked name asks for a confirmation; only after it is the set empty and the
        // row gone from the dialog kept in blocked.
        click(R.id.dialogButtonA);
        assertTrue(prefs.getStringSet("VisibleBlockedPlayersListKey", null).isEmpty());
        assertNull(MainScreen.find(blocked.getWindow().getDecorView(), "Opponent"));
    }

    @Test
    public void chatSettingsTurnChatOffAndIgnoreTheBlacklist() {
        prefs.edit().putBoolean("AppUnlocked", true).commit();
        joinGame();
        menu("Chat");
        // Adds the opponent to the chat blacklist, turns chat off and ticks the option not to play
        // with these players, after which isBlocked reports the opponent.
        click(R.id.btnAdd);
        click(R.id.chDisableChat);
        click(R.id.chDontPlayWithPlayers);
        assertTrue(prefs.getStringSet("ChatBlackListKey", null).contains("Opponent"));
        assertTrue(activity.host.isBlocked("Opponent", true));
        send(2, "hello");
        assertNotEquals("Opponent: hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyListsTheFinishedGameAndItsRowOpensTheReview() {
        joinGame();
        // One move is played so the stored game has a move for the review screen to show.
        send(3, "e2e4");
        win();
        menu("Games history");
        assertTrue(dialogText().contains("Opponent, ELO: "));
        // The history row is picked by the opponent's name; it must start the review activity with
        // game navigation turned off.
        MainScreen.pick("Opponent");
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(BoardGameReviewActivity.class.getName(), review.getComponent().getClassName());
        assertTrue(review.getBooleanExtra("DisableGamesNavigation", false));
        // Building the review activity from that intent loads the game, whose move history must
        // contain e4.
        BoardGameReviewActivity screen = Robolectric.buildActivity(BoardGameReviewActivity.class, review).setup().get();
        assertTrue(screen.game.History.contains("e4"));
    }

    @Test
    public void emptyHistory() {
        joinGame();
        menu("Games history");
        // Without a finished game, the history shows its empty message.
        assertTrue(dialogText().contains("No games yet."));
    }

    @Test
    public void playGamesGetsScoresAndUnlocksAndItsBoardShowsThem() {
        // Play Games must be set up before the game, and the stored ad click count of 5 must come
        // out on the sponsors board.
        playGames();
        prefs.edit().putInt("AdClickCountKey", 5).commit();
        joinGame(R.id.btnChoiceA);
        win();
        menu("Leaderboard");
        // The leaderboard is started for result; the test builds BoardActivity from that intent
        // and collects all the text on its screen.
        Intent board = shadowOf(activity).getNextStartedActivityForResult().intent;
        String text = text(Robolectric.buildActivity(BoardActivity.class, board).setup().get().getWindow().getDecorView());
        assertTrue(text, text.contains("leaderboard_sponsors: 5") && text.contains("leaderboard_wins: ") && text.contains("achievement_sponsor"));
    }

    @Test
    public void signInWritesTheSignInLog() {
        goOnline(R.id.btnChoiceB);
        Calendar now = Calendar.getInstance();
        // The path uses the last two digits of the current year and the month as 1 to 12, since
        // Calendar.MONTH counts from 0.
        String log = "/logs/sign-in-v5" + now.get(Calendar.YEAR) % 100 + "M" + (now.get(Calendar.MONTH) + 1) + ".txt";
        // The log line must begin with the signed-in player's mail followed by a semicolon.
        assertTrue(new String(storage(log)).startsWith("player@mail.example; "));
    }

    @Test
    public void onlineInfoIsKeptInTheCloudAndComesBackOnANewInstall() {
        playGames();
        joinGame(R.id.btnChoiceA);
        menu("About me");
        click(R.id.dialogButtonEdit);
        click(R.id.dialogButtonBackup);
        click(R.id.dialogButtonA);
        assertNull(MainScreen.dialog()); // the waiting dialog is gone once the saved game is written
        // Destroying the activity and dropping both the stored encrypted info and its in-memory
        // cache leaves only the cloud copy, so the next start behaves like a new install and must
        // bring version 1 back.
        controller.pause().stop().destroy();
        prefs.edit().remove("myEncryptedOnlineInfo").commit();
        GameSettings.onlineInfo = null;
        goOnline(R.id.btnChoiceA);
        assertEquals(1, activity.host.getOnlineInfo().version);
    }
}
