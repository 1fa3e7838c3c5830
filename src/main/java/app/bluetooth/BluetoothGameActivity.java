/*
 * Runs a Bluetooth chess game on top of the permission-checking Bluetooth activities. Incoming
 * bytes are decoded to text and passed to the PlayGamesSync controller. A new connection picks the
 * local side, announces it to the peer and starts the game. A lost link or the disconnect button
 * exits the game. On destroy it shuts down the controller's sync session and game timer before the
 * base onDestroy closes the Bluetooth sockets.
 */
package app.bluetooth;

import android.view.View;

import ad.interstitial.parser.GameMessage;

import app.chess.PieceColor;
import app.chess.game.PlayGamesSync;
import remote.SyncConnection;
import app.dialogs.OnlineGame;
import app.ui.dialog.WaitingDialog;
import app.common.FeatureFlags;
import app.util.GameTimer;

import java.io.UnsupportedEncodingException;
import java.util.Timer;

public class BluetoothGameActivity extends BluetoothPermissionActivity {
    /**
     * Closes every Bluetooth socket and resets the service state through stopService, then leaves
     * the game.
     */
    public void btnDisconnect_Click(View v) {
        stopService();
        exitGame();
    }

    @Override
    public void onDestroy() {
        PlayGamesSync controller = this.playGames;
        if (controller != null) {
            controller.release(true);
            SyncConnection sync = controller.storage.connection;
            if (sync != null) {
                SyncConnection.PendingRequest session = sync.pendingRequest;
                // A close task is queued only when a request is pending and none was queued yet;
                // storing it in closeTask stops a second pass from queuing another.
                if (session != null && sync.closeTask == null) {
                    SyncConnection.CloseTask closeTask = sync.closeTask = sync.new CloseTask(session);
                    sync.worker.enqueue(closeTask);
                }
            }
            WaitingDialog.dismissWaiting();
            GameTimer gameTimer = controller.gameTimer;
            if (gameTimer != null) {
                // Clearing running, cancelling and purging the Timer, then nulling both
                // references, leaves no scheduled tick and nothing for a later pass to cancel.
                if (gameTimer.running) {
                    gameTimer.running = false;
                    Timer timer = gameTimer.timer;
                    if (timer != null) {
                        timer.cancel();
                        gameTimer.timer.purge();
                        gameTimer.timer = null;
                    }
                }
                controller.gameTimer = null;
            }
        }
        // Runs last, so the game side is shut down before the base onDestroy calls stopService and
        // closes the sockets.
        super.onDestroy();
    }

    @Override
    public final void onConnectionLost() {
        exitGame();
    }

    @Override
    public final void onMessageReceived(int msgLength, byte[] message) {
        try {
            // Decodes just the first msgLength bytes, so any bytes past that point in the array
            // are ignored.
            String msgText = new String(message, 0, msgLength, "UTF-8");
            playGames.handleRemoteMessage(msgText);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onConnected() {
        GameMenuHandler controller = this.playGames;
        PieceColor humanColor = OnlineGame.pickSide();
        // Any colour other than WHITE is sent as BLACK; the peer gets this choice in a type 4
        // GameMessage before the local game starts.
        String colorName = humanColor == PieceColor.WHITE ? "WHITE" : "BLACK";
        controller.sendMessage(new GameMessage(4, colorName));
        controller.startGame(humanColor);
    }

    public final void updateButtonVisibility(int id) {
        View v = findViewById(id);
        // Visible while a Bluetooth link is up in remote mode; otherwise visible only if the
        // feature flag is on, the mode is remote and playGames is active, else GONE removes it
        // from the layout.
        if (isConnected() && playMode.isRemote()) {
            v.setVisibility(View.VISIBLE);
        } else {
            if (FeatureFlags.enabled && playMode.isRemote() && playGames.isActive()) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }
}
