/*
 * Starts and ends one online game for an accepted challenge by updating the shared GameConnection
 * and its PlayGamesSync controller. startGame sets up this side's message path, listening on it
 * only when the identity equals the challenge pid. The side whose color and identity disagree then
 * picks a color and sends the opening messages. leaveGame undoes that connection state, reports
 * the outcome and clears the turn.
 */
package app.matchmaking;

import android.widget.Toast;

import app.chess.PieceColor;

import app.ui.dialog.WaitingDialog;

import elmelio.chess.R;
import elmelio.games.services.firebase.Challenge;

import app.dialogs.OnlineGame;
import app.dialogs.PlayerIdentity;

import app.chess.game.PlayGamesSync;

import app.protocol.GameMessageType;
import tg.MessageDialog;

public final class ChallengeHandler {
    public final Challenge challenge;
    public final GameConnection game;

    public ChallengeHandler(GameConnection game, Challenge challenge) {
        this.game = game;
        this.challenge = challenge;
    }

    /**
     * Cancels the listener before clearing the paths, so no message arrives for a game whose paths
     * are gone. While a game is in play, it also drops the session and the image buffer and shows
     * a win or loss notice.
     */
    public final void leaveGame() {
        PlayGamesSync controller;
        GameConnection game = this.game;
        MessageHandler messageHandler = game.listener;
        if (messageHandler != null) {
            messageHandler.cancel();
        }
        game.gameId = null;
        game.gameUrl = null;
        game.opponentPath = null;
        controller = game.controller;
        controller.opponent = null;
        if (controller.isPlaying()) {
            controller.session = null;
            controller.imageBuffer.reset();
            if (controller.game.isWinner()) {
                MessageDialog.show(controller.activity, controller.host.context.getString(R.string.term_notification_header), controller.host.context.getString(R.string.term_message_left_game_you_win), controller.host.context.getString(R.string.term_button_ok));
            } else if (controller.game.isLoser()) {
                MessageDialog.show(controller.activity, controller.host.context.getString(R.string.term_notification_header), controller.host.context.getString(R.string.term_message_left_game), controller.host.context.getString(R.string.term_button_ok));
            }
        }
        // This check sits outside the isPlaying check, so a winning state records a result even
        // when no game is in play. clearTurn runs in every case.
        if (controller.game.isWinner()) {
            controller.recordResult(false, true, 0L, 2);
        }
        controller.clearTurn();
    }

    public final void startGame(String identity, String s, String side) {
        GameConnection game;
        boolean isChallenger;
        PlayerIdentity player;
        isChallenger = identity.equals(challenge.pid);
        game = this.game;
        if (isChallenger) {
            // Example: gameId "g1" and side "white" give gameUrl "g1/white", and the listener is
            // tied to its "ms" child.
            game.gameUrl = game.gameId + "/" + side;
            wa.l_2 child = wa.g_2.b().c().c(game.gameUrl).c("ms");
            GameConnection.MessageListener listener = game.new MessageListener();
            game.listener = listener;
            listener.query = child;
            child.a(new bb.b_2(child.a, listener, new gb.i_2(child.b, child.c)));
        } else {
            game.opponentPath = game.gameId + "/" + side;
        }
        PlayGamesSync controller = game.controller;
        GameConnection connection = controller.connection;
        boolean isOwnIdentity = identity.equals(controller.currentIdentity().userId);
        // Only a remote identity becomes the opponent and opponent candidate. A local identity
        // leaves opponent as it is, which may be null after leaveGame.
        if (!isOwnIdentity) {
            controller.opponent = controller.opponentCandidate = new PlayerIdentity(identity, s);
        }
        boolean isWhite = connection.isWhite;
        // True when the connection color and the locality of the identity differ: a white
        // connection handed the remote identity, or a black connection handed its own.
        if ((isWhite && !isOwnIdentity) || (!isWhite && isOwnIdentity)) {
            boolean booleanValue;
            if (controller.opponent == null) {
                Toast.makeText(controller.activity, "The opponent ID is not found or you use THE SAME user name in different devices. If the problem persist contact game Game publisher.", Toast.LENGTH_LONG).show();
            }
            WaitingDialog.dismissWaiting();
            if (!controller.isStarted()) {
                PlayerIdentity player2;
                PieceColor color;
                String name;
                // On white, the local identity is compared with itself and always matches. On
                // black, it matches only if the opponent has the local user id.
                if (connection.isWhite) {
                    player = controller.currentIdentity();
                } else {
                    player = controller.opponent;
                }
                player2 = controller.currentIdentity();
                if (player != null && player2 != null) {
                    booleanValue = player.userId.equals(player2.userId);
                    if (booleanValue) {
                        // The color is sent as "WHITE" or "BLACK" after the StartType prefix, and
                        // the peer's MessageListener takes the opposite color.
                        color = OnlineGame.pickSide();
                        controller.clearMoves();
                        if (color == PieceColor.WHITE) {
                            name = "WHITE";
                        } else {
                            name = "BLACK";
                        }
                        controller.sendBytes((GameMessageType.toPrefix(4) + name).getBytes());
                        controller.sendBytes(("" + GameMessageType.toPrefix(12)).getBytes());
                        controller.sendGameInfo();
                        controller.startAs(color);
                    }
                } else {
                    controller.leaveGame(false);
                }
            }
        }
    }
}
