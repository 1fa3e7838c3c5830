/*
 * Connects the game menu to a Bluetooth opponent: each local action becomes a one-character type
 * plus payload, and each received string is split the same way and dispatched. sendMessage writes
 * through the activity's BluetoothService, and handleRemoteMessage is the receiving side. The
 * flags drawOffered, drawReceived, rematchSent and rematchOffered live on this handler and are
 * also read or set by the click listener classes. A rematch is a two-step exchange: one side sends
 * type 10, the other accepts by picking a side and sending type 4, and the receiver of type 4
 * takes the opposite colour. Without a connection, actions pass to OnlineGame only while
 * GameSettings.remoteMode is false, and startGame sets it to true.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import ad.interstitial.parser.GameMessage;

import app.chess.PieceColor;
import app.chess.model.Square;

import app.chess.ChessGame;
import app.chess.ParsedMove;
import app.chess.game.HumanPlayer;

import app.common.FeatureFlags;

import app.dialogs.OnlineGame;

import app.protocol.GameMessageType;

import app.state.PieceNames;

import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.DoubleButtonDialog;
import app.ui.dialog.WaitingDialog;

import tg.MessageDialog;
import app.ui.feedback.SoundPlayer;

import elmelio.chess.ChessAppActivity;
import elmelio.chess.R;
import elmelio.ui.games.GameSettings;

/**
 * Menu actions for a two-player game. While connected, each action is sent to the opponent as a
 * GameMessage. Offline games fall back to OnlineGame.
 */
public class GameMenuHandler extends OnlineGame {

    @Override
    public final void onExitRequested() {
        // Without a connection, exit is passed to the base handler only outside remote mode, so a
        // Bluetooth game that lost its link ignores the request. While connected, leaving means
        // surrendering after a confirmation.
        if (!this.activity.isConnected()) {
            this.game.getClass();
            if (!GameSettings.remoteMode) {
                super.onExitRequested();
            }
        } else {
            ConfirmDialog.showConfirm(this.context, R.string.term_menu_surrender, new SurrenderClickListener(this));
        }
    }

    @Override
    public final void acceptDraw() {
        if (!this.activity.isConnected()) {
            this.game.getClass();
            if (!GameSettings.remoteMode) {
                super.acceptDraw();
            }
        } else {
            // The game ends locally before type 9 goes out. On receiving it, the opponent ends its
            // own game and shows the draw-accepted notice.
            endGame();
            // 9: draw accepted
            sendMessage(new GameMessage(9, ""));
        }
    }

    @Override
    public final void proposeDraw() {
        // Once DrawClickListener has sent an offer, drawOffered stays set, and this method does
        // nothing on later calls.
        if (!this.drawOffered) {
            if (!this.activity.isConnected()) {
                this.game.getClass();
                if (GameSettings.remoteMode) {
                    return;
                }
                super.proposeDraw();
                return;
            }
            // Only the confirm button has a listener. DrawClickListener either accepts a received
            // offer or sends a new one.
            DoubleButtonDialog.showTwoButtonDialog(this.context, R.string.term_menu_propose_draw, R.string.term_message_are_you_sure, R.string.term_button_yes, R.string.term_button_cancel, new DrawClickListener(this), null);
        }
    }

    public final void startGame(PieceColor playerColor) {
        // Any exception is printed and swallowed, so a failure partway leaves the earlier steps
        // applied and the later ones skipped.
        try {
            WaitingDialog.dismissWaiting();
            // the flags of the last game are cleared, as before an online game
            clearMoves();
            // remote mode is set before the board starts, so the opponent is the remote player
            this.game.getClass();
            GameSettings.remoteMode = true;
            this.game.setLocalWhite(playerColor == PieceColor.WHITE);
            FeatureFlags.overrideWin = false;
            this.sound.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void requestRematch() {
        // After one request is sent, further rematch calls do nothing while rematchSent stays set.
        if (!this.rematchSent) {
            if (!this.activity.isConnected()) {
                this.game.getClass();
                if (GameSettings.remoteMode) {
                    return;
                }
                super.requestRematch();
            } else if (!this.rematchOffered) {
                this.rematchSent = true;
                // 10: rematch requested
                sendMessage(new GameMessage(10, ""));
            } else if (this.activity.isConnected()) {
                PieceColor bw = OnlineGame.pickSide();
                // 4: new game with the side chosen here
                sendMessage(new GameMessage(4, bw == PieceColor.WHITE ? "WHITE" : "BLACK"));
                startGame(bw);
            }
        }
    }

    @Override
    public final void connectBluetooth() {
        ChessAppActivity activity = this.activity;
        BluetoothAdapter adapter = activity.bluetoothAdapter;
        // With no adapter or a disabled one, nothing connects. Below API 31 the system enable
        // request is launched with request code 603; from API 31 on, only a toast is shown.
        if (adapter == null || !adapter.isEnabled()) {
            Intent enableIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
            if (Build.VERSION.SDK_INT < 31) {
                activity.startActivityForResult(enableIntent, 603);
                return;
            } else {
                Toast.makeText(activity, "Please enable Bluetooth to use this feature.", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The service is created on first use and reused after that, so a second connect keeps the
        // same instance.
        if (activity.service == null) {
            activity.service = new BluetoothService(activity.handler);
        }
        DoubleButtonDialog.showTwoButtonDialog(activity, R.string.term_notification_header, R.string.term_message_server_or_client, R.string.term_button_server, R.string.term_button_client, new ServerClickListener(activity), new ClientClickListener(activity));
    }

    public final void sendMessage(GameMessage message) {
        ChessAppActivity activity = this.activity;
        // Wire format: one type character followed by the payload
        byte[] send = (GameMessageType.toPrefix(message.messageType) + (String) message.payload).getBytes();
        if (!activity.isConnected()) {
            Toast.makeText(activity, R.string.term_message_connection_lost, Toast.LENGTH_SHORT).show();
        } else if (send.length > 0) {
            activity.service.write(send);
        }
    }

    /**
     * Handles a message from the opponent; the first character encodes the
     * message type, the rest is its payload.
     */
    public final void handleRemoteMessage(String str) {
        ChessAppActivity activity = this.activity;
        // An empty string keeps messageType 0, which matches no branch below and ends at the
        // unhandled-message toast.
        int messageType = 0;
        String payload;
        if (str.length() > 0) {
            messageType = GameMessageType.from(str.charAt(0));
            // Everything after the type character is the payload; for example "Xabc" gives payload
            // "abc".
            payload = str.substring(1, str.length());
        } else {
            payload = "";
        }
        if (messageType == 4) {
            // New game: the opponent announced its own side, so take the other one
            PieceColor bw = payload.equals("WHITE") ? PieceColor.BLACK : PieceColor.WHITE;
            startGame(bw);
            // PieceNames.color is set only here, after startGame, so a game started by this side's
            // own rematch choice leaves it unchanged.
            PieceNames.color = bw;
        } else if (messageType == 3) {
            // Opponent's move
            HumanPlayer humanPlayer = this.player;
            // Without a local player, incoming moves are discarded.
            if (humanPlayer != null) {
                try {
                    // The last promotion is cleared before parsing, so a move without promotion
                    // does not inherit an earlier choice.
                    humanPlayer.tables._lastPromotion = null;
                    ParsedMove parsed = ParsedMove.parse(payload);
                    Square square = parsed.from;
                    // Moves that canMove rejects are ignored silently, and parse failures are only
                    // printed, so the boards can drift apart without a notice.
                    if (((ChessGame) humanPlayer.game).canMove(square, parsed.piece)) {
                        ((ChessGame) humanPlayer.game).makeMove(square, parsed.piece, parsed.promotion ? parsed.promotedTo : null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (messageType != 13) {
            if (messageType == 7) {
                // Opponent surrendered
                endGame();
                MessageDialog.show(this.context, R.string.term_message_header_game_over, R.string.term_message_opponent_surrendered, R.string.term_button_ok);
            } else if (messageType == 8) {
                // Opponent offers a draw
                declineDraw();
            } else if (messageType == 9) {
                // Opponent accepted the draw
                if (activity.isConnected()) {
                    endGame();
                    MessageDialog.show(this.context, R.string.term_message_header_game_over, R.string.term_message_opponent_accepted_draw, R.string.term_button_ok);
                }
            } else if (messageType == 10) {
                // Opponent asks for a rematch
                if (!this.rematchOffered && activity.isConnected()) {
                    this.rematchOffered = true;
                    DoubleButtonDialog.showTwoButtonDialog(this.context, R.string.term_newgame_header, R.string.term_message_opponent_rematch, R.string.term_button_accept, R.string.term_button_reject, new RematchClickListener(this), null);
                }
            } else if (messageType != 11) {
                if (messageType == 2) {
                    // Chat message
                    this.chat.addMessage(this.game.context.getString(R.string.term_opponent), payload);
                    Toast.makeText(this.context, this.game.context.getString(R.string.term_opponent) + ": " + payload, Toast.LENGTH_LONG).show();
                    SoundPlayer player = this.sound;
                    player.play(player.load(R.raw.sound_chat));
                    // Chat returns early so it never reaches the unhandled-message toast.
                    return;
                }
                // Reached by any type not matched above, including 0 from an empty string.
                Toast.makeText(this.context, "Received unhandled message. Please update the application!!!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
