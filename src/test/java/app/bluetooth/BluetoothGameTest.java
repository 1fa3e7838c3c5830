package app.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import app.chess.model.GameState;
import app.common.FeatureFlags;
import elmelio.chess.ChessAppActivity;
import elmelio.chess.MainScreen;
import elmelio.chess.R;
import elmelio.games.services.bt.BTDeviceListActivity;

/** Two players over Bluetooth: the peer is a paired device whose socket the test feeds and reads. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothGameTest {
    private Application app;
    private BluetoothDevice peer;
    private ChessAppActivity activity;

    @Before
    public void bluetoothOn() {
        app = RuntimeEnvironment.getApplication();
        // The enabled adapter lists the peer as bonded, with the name and address that join
        // expects to read as the first paired-device entry.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        peer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(peer).setName("Peer");
        shadowOf(adapter).setBondedDevices(Set.of(peer));
        // not the first launch: New game opens the new-game dialog
        app.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putInt("LaunchCount", 1).commit();
    }

    @After
    public void leave() {
        // Stopping the service ends its connection; remoteMode is static, so it is reset for the
        // next test.
        if (activity != null) activity.stopService();
        FeatureFlags.remoteMode = false;
    }

    private void grantAll() {
        // Granted up front; without them the join path first requests permissions, as
        // joinAsksForTheBluetoothPermissionsFirst shows.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE);
    }

    /** New game > Bluetooth > Server (button A) or Client (button B). */
    private void chooseBluetooth(int buttonId) {
        activity = MainScreen.start();
        activity.findViewById(R.id.btnNewGame).performClick();
        MainScreen.idle();
        MainScreen.dialog().findViewById(R.id.dialogButtonBluetooth).performClick();
        MainScreen.idle();
        MainScreen.dialog().findViewById(buttonId).performClick();
        MainScreen.idle();
    }

    /** Joins the peer: picks it in the device list; the peer then announces its side. */
    private BluetoothSocket join(String peerSide) throws Exception {
        chooseBluetooth(R.id.dialogButtonB);
        // The client path starts the device list for a result; the request is taken here so its
        // result can be delivered.
        ShadowActivity.IntentForResult list = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BTDeviceListActivity.class.getName(), list.intent.getComponent().getClassName());
        Activity devices = Robolectric.buildActivity(BTDeviceListActivity.class, list.intent).setup().get();
        ListView paired = devices.findViewById(R.id.pairedDevices);
        assertEquals("Peer\n00:11:22:33:44:55", paired.getItemAtPosition(0));
        paired.performItemClick(null, 0, 0);
        assertTrue(devices.isFinishing());
        // The chosen device reaches the main activity by replaying the list's result code and
        // intent into it.
        shadowOf(activity).receiveResult(list.intent, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
        // The dialog disappears once connected; then isConnected and the toast are checked.
        waitUntil(() -> MainScreen.dialog() == null);
        assertTrue(activity.isConnected());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Connected to server"));
        BluetoothSocket socket = activity.service.connectedThread.socket;
        // Example: join("BLACK") sends DBLACK, the peer claims black, and the app plays white, as
        // joinConnectsAndSendsAMove does.
        send(socket, "D" + peerSide);
        return socket;
    }

    private static void send(BluetoothSocket socket, String message) throws Exception {
        OutputStream feed = shadowOf(socket).getInputStreamFeeder();
        feed.write(message.getBytes("UTF-8"));
        feed.flush();
        // 300 ms pass so the app's reader can take the bytes before the test goes on.
        MainScreen.waitFor(300);
    }

    /** What the app wrote to the peer since the last read. */
    private static String read(BluetoothSocket socket) throws Exception {
        InputStream in = shadowOf(socket).getOutputStreamSink();
        // Polls for up to 3 s until bytes arrive, then takes all available at once: two messages
        // written before a read come back joined, and none gives an empty string.
        long end = System.currentTimeMillis() + 3000;
        while (in.available() == 0 && System.currentTimeMillis() < end) Thread.sleep(20);
        byte[] b = new byte[in.available()];
        in.read(b);
        return new String(b, "UTF-8");
    }

    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 3000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) MainScreen.waitFor(50);
        assertTrue(condition.getAsBoolean());
    }

    private void move(String from, String to) {
        MainScreen.tap(activity, from);
        MainScreen.tap(activity, to);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        MainScreen.idle();
    }

    private boolean ended() {
        return activity.gameFragment.game.state == GameState.Ended;
    }

    @Test
    public void hostReceivesAMoveAndAnswersIt() throws Exception {
        grantAll();
        chooseBluetooth(R.id.dialogButtonA);
        // The server path first asks the system to make the device discoverable.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, shadowOf(activity).getNextStartedActivity().getAction());
        assertNotNull("waiting for a player", MainScreen.dialog());
        // back from the system's discoverable prompt: the service listens
        activity.onResume();
        // Waits for service state 1, then makes the peer connect to the accept thread's server
        // socket, which yields the app's end of the link.
        waitUntil(() -> activity.service.state == 1);
        BluetoothSocket socket = shadowOf(activity.service.secureAcceptThread.serverSocket).deviceConnected(peer);
        waitUntil(() -> MainScreen.dialog() == null);
        assertTrue(activity.isConnected());
        // the host picks its side and tells the peer (type 4)
        String side = read(socket);
        // The host picks the side, so both outcomes are handled: DWHITE means the app moves first.
        if (side.equals("DWHITE")) {
            move("e2", "e4");
            assertEquals("Ce2e4", read(socket));
            send(socket, "Ce7e5");
            move("g1", "f3");
            // A piece move carries its letter, as in CNg1f3, while a pawn move has none, as in
            // Ce2e4.
            assertEquals("CNg1f3", read(socket));
        } else {
            assertEquals("DBLACK", side);
            send(socket, "Ce2e4");
            move("e7", "e5");
            assertEquals("Ce7e5", read(socket));
        }
    }

    @Test
    public void joinConnectsAndSendsAMove() throws Exception {
        grantAll();
        BluetoothSocket socket = join("BLACK");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnDisconnect).getVisibility());
        // white: h4, hxg5, gxf6, fxe7 against the peer's replies, then exf8=Q through the promotion dialog
        String[] mine = {"h2", "h4", "h4", "g5", "g5", "f6", "f6", "e7"};
        String[] peers = {"Cg7g5", "Cg8f6", "Ch8g8", "Ca7a6"};
        // Trace: h2-h4, then h4xg5, g5xf6 and f6xe7 take the pawn the peer moved to g5, the knight
        // it moved to f6 and the pawn on e7, so the written moves carry an x and only their start
        // is compared.
        for (int i = 0; i < 4; i++) {
            move(mine[2 * i], mine[2 * i + 1]);
            assertTrue(read(socket).startsWith("C" + mine[2 * i]));
            send(socket, peers[i]);
        }
        move("e7", "f8");
        // Taking the bishop on f8 reaches the last rank, so the promotion dialog opens; choosing
        // the queen sends Ce7xf8=Q.
        MainScreen.dialog().findViewById(R.id.btnPromoteQueen).performClick();
        assertEquals("Ce7xf8=Q", read(socket));
    }

    @Test
    public void joinAsksForTheBluetoothPermissionsFirst() {
        chooseBluetooth(R.id.dialogButtonB);
        // Order matters: CONNECT is requested before SCAN, each granted and answered through
        // onRequestPermissionsResult before the next request.
        for (String permission : new String[] {Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}) {
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertEquals(permission, request.requestedPermissions[0]);
            shadowOf(app).grantPermissions(permission);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[] {PackageManager.PERMISSION_GRANTED});
            MainScreen.idle();
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("the device list opens", BTDeviceListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLostConnectionEndsTheGame() throws Exception {
        grantAll();
        BluetoothSocket socket = join("BLACK");
        // Closing the feeder ends the peer's stream, which the app treats as a lost connection: a
        // toast, an ended game, remoteMode off and the new-game button back.
        shadowOf(socket).getInputStreamFeeder().close();
        waitUntil(() -> ShadowToast.showedToast("Connection lost"));
        assertTrue(ended());
        assertFalse(FeatureFlags.remoteMode);
        assertEquals(View.GONE, activity.findViewById(R.id.btnDisconnect).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnNewGame).getVisibility());
    }

    @Test
    public void leaveButtonEndsTheGame() throws Exception {
        grantAll();
        join("BLACK");
        click(R.id.btnDisconnect);
        assertFalse(activity.isConnected());
        assertTrue(ended());
        assertFalse(FeatureFlags.remoteMode);
    }

    @Test
    public void chatDrawRematchAndSurrenderGoOverTheLink() throws Exception {
        grantAll();
        BluetoothSocket socket = join("BLACK");
        // chat both ways
        send(socket, "Bhello");
        assertEquals(activity.getString(R.string.term_opponent) + ": hello", ShadowToast.getTextOfLatestToast());
        click(R.id.btnChat);
        Dialog chat = MainScreen.dialog();
        ((EditText) chat.findViewById(R.id.message)).setText("hi");
        chat.findViewById(R.id.dialogButtonA).performClick();
        assertEquals("Bhi", read(socket));
        // the draw offer, accepted by the peer
        click(R.id.btnProposeDraw);
        MainScreen.dialog().findViewById(R.id.dialogButtonA).performClick();
        assertEquals("H", read(socket));
        send(socket, "I");
        assertTrue(ended());
        assertEquals(activity.getString(R.string.term_message_opponent_accepted_draw),
                ((TextView) MainScreen.dialog().findViewById(R.id.message)).getText().toString().trim());
        MainScreen.dialog().dismiss();
        // a rematch: the peer accepts and takes white
        click(R.id.btnRematch);
        // A rematch request goes out as J; the peer's DWHITE starts a new game with the peer as
        // white, so the peer moves first.
        assertEquals("J", read(socket));
        send(socket, "DWHITE");
        assertFalse(ended());
        send(socket, "Ce2e4");
        move("e7", "e5");
        assertEquals("Ce7e5", read(socket));
        // the new game takes a new draw offer
        click(R.id.btnProposeDraw);
        // The new game sends a fresh H even though an offer was made in the previous game.
        MainScreen.dialog().findViewById(R.id.dialogButtonA).performClick();
        assertEquals("H", read(socket));
        // surrender, after a confirmation
        click(R.id.btnSurrender);
        // Button A confirms the surrender, which is sent as G and ends the game.
        MainScreen.dialog().findViewById(R.id.dialogButtonA).performClick();
        MainScreen.idle();
        assertEquals("G", read(socket));
        assertTrue(ended());
        // the peer asks for another game and this side picks the colours
        send(socket, "J");
        // Accepting the peer's J makes this side pick the colours and send D with either side, and
        // a new game begins.
        MainScreen.dialog().findViewById(R.id.dialogButtonA).performClick();
        MainScreen.idle();
        assertTrue(read(socket).matches("D(WHITE|BLACK)"));
        assertFalse(ended());
    }
}
