/*
 * Shared setup for the online tests. Before each test it starts a LoopbackServer on a free port,
 * points the app at it through the db.server property, opens the second connection and clears the
 * settings host's process-wide caches. After each test it closes both repositories and stops the
 * server. joinGame() and goOnline() bring the app into an online game through its own screens, and
 * send() and listen() carry base64 messages between the test and the app. read(), click() and
 * text() inspect the database and the UI, and every step ends with a fixed wait rather than
 * waiting for a condition.
 */
package app.matchmaking;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.internal.ads.s00;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.protocol.GameMessageType;
import app.ui.dialog.WaitingDialog;
import elmelio.chess.ChessAppActivity;
import elmelio.chess.MainScreen;
import elmelio.chess.R;
import elmelio.games.services.firebase.Challenge;
import elmelio.ui.games.GameSettings;
import wa.LoopbackServer;

/** Test setup for online play: the database stand-in's server and a second connection, played by the test. */
public abstract class OnlineTestBase {
    protected LoopbackServer server;
    protected wa.g_2 other;
    protected ActivityController<ChessAppActivity> controller;
    protected ChessAppActivity activity;
    /** What the app sent to the test's player: type letter and payload. */
    protected final List<String> received = new ArrayList<>();
    /**
     * Collects the values delivered to read()'s listener; cleared at the start of each read.
     */
    private final List<Object> values = new ArrayList<>();
    /**
     * Path of the current game, set by joinGame() or by a test; send() writes under it.
     */
    protected String game;

    @Before
    public void startServer() throws Exception {
        server = new LoopbackServer();
        // Port 0 lets the server choose a free port, which is read back through port() for the
        // property.
        server.start(0);
        System.setProperty("db.server", "localhost:" + server.port());
        other = new wa.g_2();
        RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", 0).edit().putInt("LaunchCount", 5).commit();
        // the process-wide caches of the settings host start empty, as in a new process
        GameSettings.onlineInfo = null;
        GameSettings.customAvatar = null;
        GameSettings.BackedUpInfo = null;
        WaitingDialog.current = null;
    }

    @After
    public void stopServer() throws Exception {
        other.repo.close();
        wa.g_2.b().repo.close();
        server.stop();
        System.clearProperty("db.server");
    }

    /**
     * Turns each message event into text: the value is base64 text, decoded with the default flags
     * and appended to received in arrival order.
     */
    private final class Inbox extends MessageHandler {
        Inbox() {
            super(0);
        }

        @Override
        public void onMessage(s00 event) {
            received.add(new String(Base64.decode((String) ((jb.i_2) event.b).b.getValue(), Base64.DEFAULT)));
        }
    }

    /**
     * Attaches an Inbox at the given path, so messages written there from then on land in
     * received.
     */
    protected void listen(String path) {
        wa.d_2 ref = other.c().c(path);
        ref.a(new bb.b_2(ref.a, new Inbox(), new gb.i_2(ref.b, ref.c)));
    }

    /** The value at path as the second connection reads it. */
    protected Object read(String path) {
        wa.d_2 ref = other.c().c(path);
        // Cleared for each call, so get(0) is this read's first value.
        values.clear();
        wa.p_2 reader = new wa.p_2() {
            @Override
            public void c(s00 snapshot) {
                values.add(((jb.i_2) snapshot.b).b.getValue());
            }

            @Override
            public void d(wa.a_2 error) {
            }
        };
        ref.a(new app.callback.x0_2(ref.a, reader, new gb.i_2(ref.b, ref.c)));
        // The listener is given 300 ms to deliver, then removed; if nothing arrived, get(0) throws
        // IndexOutOfBoundsException, while a missing path gives a null value.
        MainScreen.waitFor(300);
        ref.b(new app.callback.x0_2(ref.a, reader, new gb.i_2(ref.b, ref.c)));
        return values.get(0);
    }

    protected void send(int type, String payload) {
        // Puts the type's letter in front of the payload and base64-encodes it without line
        // breaks, then writes it under the game's a/ms path.
        other.c().c(game + "/a/ms").e().g(Base64.encodeToString((GameMessageType.toPrefix(type) + payload).getBytes(), Base64.NO_WRAP));
        MainScreen.waitFor(300);
    }

    protected void click(int id) {
        Dialog dialog = MainScreen.dialog();
        // Looks in the showing dialog if there is one, else in the activity; the view must be
        // shown, so a hidden button fails the test here instead of being clicked.
        View view = dialog != null ? dialog.findViewById(id) : activity.findViewById(id);
        assertTrue(view.isShown());
        view.performClick();
        MainScreen.waitFor(300);
    }

    /** Main screen, new game, online: the sign-in choice shows; the player signs in (btnChoiceC: as a guest). */
    protected void goOnline(int signIn) {
        controller = Robolectric.buildActivity(ChessAppActivity.class).setup();
        activity = controller.get();
        MainScreen.idle();
        // A dialog shown at start, if any, is closed so the new game button is reached on the
        // activity.
        Dialog tip = MainScreen.dialog();
        if (tip != null) tip.dismiss();
        click(R.id.btnNewGame);
        click(R.id.dialogButtonOnline);
        click(signIn);
        // Waits 500 ms, longer than the other steps, for what the sign-in starts.
        MainScreen.waitFor(500);
    }

    protected void goOnline() {
        goOnline(R.id.btnChoiceC);
    }

    protected void joinGame() {
        joinGame(R.id.btnChoiceC);
    }

    /** The test's player waits with a challenge; the app, signed in through the given choice, takes it and gets black. */
    protected void joinGame(int signIn) {
        // Fills the challenge with fixed values, including id p2 and name Opponent, and takes a
        // reference under /games that becomes the game path.
        Challenge mine = new Challenge();
        mine.pid = "p2";
        mine.pn = "Opponent";
        mine.el = 1500;
        mine.ref = other.c().c("/games").e().d();
        game = "/games/" + mine.ref;
        other.c().c("/challenges").e().g(mine);
        // The listener on o/ms is attached before the app starts so the app's first messages are
        // kept; then the test announces WHITE and starts the clocks, leaving black to the app.
        listen(game + "/o/ms");
        goOnline(signIn);
        send(4, "WHITE");
        send(12, "");
    }

    /**
     * Walks the view tree depth first and joins the text of each TextView, one per line.
     */
    protected String text(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(text(((ViewGroup) view).getChildAt(i)));
        return sb.toString();
    }

    protected String dialogText() {
        return text(MainScreen.dialog().getWindow().getDecorView());
    }
}
