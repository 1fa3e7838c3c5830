/*
 * Plays whole online games under Robolectric against the test's second connection. In most tests
 * the test waits with its own challenge for the app to take; in one the test reads the app's
 * challenge and fills in the game record itself. Moves, chat, draw offers, resignations, rematches
 * and timer requests travel as base64 messages. What the app sends collects in received, and
 * send() plays the opponent's side. The tests then check the database, the clocks, dialogs and the
 * player's stats.
 */
package app.matchmaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.chess.PieceColor;
import elmelio.chess.MainScreen;
import elmelio.chess.R;
import elmelio.games.services.firebase.Challenge;
import elmelio.games.services.firebase.GamePlayer;

/** Online play against a second connection to the database stand-in, played by the test. */
@RunWith(RobolectricTestRunner.class)
public class OnlineGameTest extends OnlineTestBase {
    @Test
    public void opponentIsFoundAndMovesGoBothWaysWithTheClocks() {
        // Once the app has joined, the game record names the test's player and is marked opened,
        // and no challenge is left.
        joinGame();
        assertEquals("Opponent", ((Map) read(game + "/o")).get("name"));
        assertEquals(Boolean.TRUE, read(game + "/opened"));
        assertNull(read("/challenges"));
        assertEquals("L", received.get(0));
        assertTrue(received.get(1).startsWith("F"));
        // The test announced WHITE in joinGame(), so the app plays black.
        assertEquals(PieceColor.BLACK, activity.gameFragment.game.myPlayer.color);

        // After the opponent's e2e4 the app replies by tapping e7 then e5, which arrives with its
        // type letter in front.
        send(3, "e2e4");
        // Black's elapsed time must grow while black is thinking; after the reply white's clock
        // runs, checked over a 100 ms wait.
        long black = activity.clocks.blackClock.getElapsed().millis;
        MainScreen.tap(activity, "e7");
        MainScreen.tap(activity, "e5");
        MainScreen.waitFor(300);
        assertEquals("Ce7e5", received.get(2));
        assertTrue(activity.clocks.blackClock.getElapsed().millis > black);
        long white = activity.clocks.whiteClock.getElapsed().millis;
        MainScreen.waitFor(100);
        assertTrue(activity.clocks.whiteClock.getElapsed().millis > white);
        assertEquals(2, activity.gameFragment.game.model.book.moves.size());
    }

    @Test
    public void signsInAndWaitsWithAChallengeUntilItIsTaken() {
        // A guest sign-in with no waiting challenge leaves the app's own challenge in the
        // database.
        goOnline();
        Map challenges = (Map) read("/challenges");
        String key = (String) challenges.keySet().iterator().next();
        // Converts the stored challenge map back to a Challenge to get the game reference and the
        // app's player id and name.
        Challenge theirs = fb.a_2.b(challenges.get(key), Challenge.class);
        assertTrue(activity.isSignedIn());
        assertEquals(activity.signInManager.userId, theirs.pid);
        assertTrue(theirs.pn.startsWith("Guest"));
        game = "/games/" + theirs.ref;
        // The listener is attached before the game record is filled, so the app's first messages
        // are collected.
        listen(game + "/a/ms");
        other.c().c("/challenges/" + key).g(null);
        other.c().c(game + "/o").g(new GamePlayer(theirs.pid, theirs.pn));
        other.c().c(game + "/a").g(new GamePlayer("p2", "Opponent"));
        other.c().c(game + "/opened").g(true);
        MainScreen.waitFor(500);

        // The app announces its side (4) and starts the clocks (12).
        assertEquals(received.get(0).equals("DWHITE") ? PieceColor.WHITE : PieceColor.BLACK, activity.gameFragment.game.myPlayer.color);
        assertEquals("L", received.get(1));
        assertTrue(activity.playGames.isStarted());
        assertNull(MainScreen.dialog());
    }

    @Test
    public void cancellingTheSearchWithdrawsTheChallenge() {
        goOnline();
        assertEquals(1, ((Map) read("/challenges")).size());
        // Cancelling the waiting dialog must remove the app's challenge and leave online mode.
        MainScreen.dialog().cancel();
        MainScreen.waitFor(300);
        assertNull(read("/challenges"));
        assertFalse(activity.playGames.isOnline());
    }

    @Test
    public void chatGoesBothWays() {
        joinGame();
        // The chat text is sent with its type letter in front, so hello arrives as Bhello.
        click(R.id.btnChat);
        ((EditText) MainScreen.dialog().findViewById(R.id.message)).setText("hello");
        click(R.id.dialogButtonA);
        assertEquals("Bhello", received.get(2));
        send(2, "hi there");
        assertEquals("Opponent: hi there", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawIsProposedRefusedAndAccepted() {
        joinGame();
        click(R.id.btnProposeDraw);
        click(R.id.dialogButtonA);
        assertEquals("H", received.get(2));

        // The opponent's first draw offer is refused and the game goes on; a second offer is
        // accepted, which ends the game and counts one draw.
        send(8, "");
        click(R.id.dialogButtonB);
        assertTrue(activity.playGames.isStarted());
        send(8, "");
        click(R.id.dialogButtonA);
        assertEquals("I", received.get(3));
        assertFalse(activity.playGames.isStarted());
        assertEquals(1, activity.host.getPlayerStats().draws);
    }

    @Test
    public void surrenderEndsTheGameForBoth() {
        joinGame();
        // Resigning is confirmed before it is sent, then the loss is counted and the game stops.
        click(R.id.btnSurrender);
        click(R.id.dialogButtonA);
        assertEquals("G", received.get(2));
        assertEquals(1, activity.host.getPlayerStats().losses);
        assertFalse(activity.playGames.isStarted());
    }

    @Test
    public void opponentSurrenders() {
        joinGame();
        send(7, "");
        assertTrue(dialogText().contains("resigned"));
        assertEquals(1, activity.host.getPlayerStats().wins);
    }

    @Test
    public void rematchIsAskedAndAccepted() {
        joinGame();
        send(7, "");
        MainScreen.dialog().dismiss();
        // After the first game ends, the rematch request is sent; the opponent announcing BLACK
        // gives the app white.
        click(R.id.btnRematch);
        assertEquals("J", received.get(2));
        send(4, "BLACK");
        assertTrue(activity.playGames.isStarted());
        assertEquals(PieceColor.WHITE, activity.gameFragment.game.myPlayer.color);

        // A second game ends the same way; the opponent's next message is answered with the first
        // button, and the app's following message must carry a side, starting with D.
        send(7, "");
        MainScreen.dialog().dismiss();
        send(10, "");
        click(R.id.dialogButtonA);
        assertTrue(received.get(5).startsWith("D"));
        assertTrue(activity.playGames.isStarted());
    }

    @Test
    public void timerIsTurnedOffOnRequest() {
        joinGame();
        click(R.id.btnMenu);
        // The Turn off timer entry is found by its text among the menu dialog's touchable views.
        for (View v : MainScreen.dialog().getWindow().getDecorView().getTouchables())
            if (v instanceof TextView && ((TextView) v).getText().toString().equals("Turn off timer")) v.performClick();
        MainScreen.waitFor(300);
        click(R.id.dialogButtonA);
        assertEquals("N", received.get(2));
        // The opponent's answer opens a dialog saying accepted, which is closed before the
        // opponent's own request is confirmed; that confirmation turns the timer off.
        send(15, "");
        assertTrue(dialogText().contains("accepted"));
        MainScreen.dialog().dismiss();

        send(14, "");
        click(R.id.dialogButtonA);
        assertEquals("O", received.get(3));
        assertTrue(activity.playGames.timerDisabled);
    }

    @Test
    public void leavingRemovesTheGame() {
        joinGame();
        // Pressing back and destroying the activity must delete the whole game record.
        activity.onBackPressed();
        controller.pause().stop().destroy();
        MainScreen.waitFor(300);
        assertNull(read(game));
    }

    @Test
    public void opponentLeaving() {
        joinGame();
        // The app treats this change to the game path from the other side as the opponent leaving:
        // it shows You win and counts a win.
        other.c().c(game).g(null);
        MainScreen.waitFor(300);
        assertTrue(dialogText().contains("You win"));
        assertEquals(1, activity.host.getPlayerStats().wins);
    }
}
