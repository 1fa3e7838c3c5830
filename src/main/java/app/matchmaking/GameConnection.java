/*
 * Holds per-game connection state and turns incoming packets into game actions. MessageListener
 * Base64-decodes each received value and splits packets two ways. Avatar packets are appended to
 * the shared image buffer until the closing chunk yields a bitmap. Every other packet is read as
 * UTF-8 text: its first character picks the message type and the rest is the payload. Each type is
 * routed to the PlayGamesSync controller, which owns the board, clock, dialogs and chat. release
 * cancels the match-making listeners, clears the match path and stops the message listener.
 */
package app.matchmaking;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.x0_2;

import app.chess.PieceColor;
import app.stats.PlayerStats;

import com.google.android.gms.internal.ads.s00;

import app.ui.dialog.DoubleButtonDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

import ad.interstitial.parser.GameMessage;

import elmelio.chess.ChessAppActivity;
import elmelio.chess.R;
import elmelio.ui.games.SavedGameInfo;

import app.dialogs.ChatMessage;
import app.dialogs.OnlineGame;
import app.dialogs.ImageUploadBuffer;
import app.dialogs.PersonalInfoDialog;
import app.dialogs.PlayerIdentity;
import online.RematchListener;
import online.TimerRequestListener;

import app.state.PieceNames;

import app.chess.game.PlayGamesSync;

import tg.MessageDialog;
import app.ui.feedback.SoundPlayer;

import app.protocol.GameMessageType;
import app.util.Utils;

public final class GameConnection {
    public PlayGamesSync controller;
    /**
     * Base of the game's paths. startGame appends "/" and the side to form gameUrl or
     * opponentPath, and leaveGame resets all three to null.
     */
    public String gameId;
    public String gameUrl;
    /**
     * Set by startGame; both leaveGame and release cancel it when present.
     */
    public MessageHandler listener;
    public String opponentPath;
    public String playerId;
    public MatchMaker session;
    /**
     * Read by startGame to decide which side sends the opening messages.
     */
    public boolean isWhite;
    public int counter;

    public final class MessageListener extends MessageHandler {
        public MessageListener() {
            super(0);
        }

        @Override
        public final void onMessage(s00 event) {
            jb.i_2 node = (jb.i_2) event.b;
            String data = (String) node.b.getValue();
            // A malformed string makes Base64.decode throw IllegalArgumentException out of
            // onMessage.
            byte[] decode = Base64.decode(data, Base64.DEFAULT);
            try {
                new String(decode, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            PlayGamesSync controller = GameConnection.this.controller;
            int i;
            if (decode == null) {
                return;
            }
            ImageUploadBuffer imageBuffer = controller.imageBuffer;
            // Packets starting with the avatar code carry image chunks; all others are text messages
            if (decode.length < 2 || (byte) GameMessageType.toPrefix(16) != decode[0]) {
                GameMessage parse = new GameMessage(1);
                parse.payload = "";
                try {
                    String data2 = new String(decode, "UTF-8");
                    if (data2.length() > 0) {
                        // Example: for text "Xhello", GameMessageType.from maps 'X' to a type and
                        // the payload is "hello". An empty packet keeps type 1 and an empty
                        // payload.
                        parse.messageType = GameMessageType.from(data2.charAt(0));
                        parse.payload = data2.substring(1, data2.length());
                    }
                } catch (UnsupportedEncodingException e) {
                    // Falls back to type 1, which no branch handles, so it reaches the
                    // unhandled-message toast.
                    parse.messageType = 1;
                }

                i = parse.messageType;
                // StartType: the peer has chosen a color, so this side takes the other one and
                // answers with the timeout message and its game info. It is ignored once a game
                // has started.
                if (i == 4) {
                    if (!controller.isStarted()) {
                        if (!controller.resultSent) {
                            imageBuffer.reset();
                        }
                        PieceColor color;
                        // Any payload other than "WHITE", including an empty one, makes this side
                        // WHITE.
                        if (((String) parse.payload).equals("WHITE")) {
                            color = PieceColor.BLACK;
                        } else {
                            color = PieceColor.WHITE;
                        }
                        controller.clearMoves();
                        controller.startAs(color);
                        controller.sendBytes(("" + GameMessageType.toPrefix(12)).getBytes());
                        controller.sendGameInfo();
                        PieceNames.color = color;
                    }
                } else if (i == 12) {
                    // StartTimeout only pauses the clock; AcceptTurnOffTimer below does the same
                    // before its dialog.
                    controller.clock.pause();
                } else if (i == 3) {
                    // Move: a move that arrives before the board exists is handed to a
                    // MoveRetryTask posted 2000 ms later instead of being dropped.
                    if (controller.board != null) {
                        controller.onMoveReceived(parse);
                    } else {
                        Toast.makeText(controller.activity, "Received move is not handled. We try to wait..", Toast.LENGTH_LONG).show();
                        new Handler().postDelayed(new com.google.android.gms.internal.ads.MoveRetryTask(controller, parse), 2000L);
                    }
                } else if (i == 17) {
                    // Undo is never applied; receiving one turns undo off on the host.
                    controller.host.undoAllowed = false;
                    Toast.makeText(controller.activity, "Received undo move is not handled", Toast.LENGTH_LONG).show();
                } else if (i != 13) {
                    if (i == 7) {
                        // Surrender records a result only when the game reports a win, but always
                        // clears the turn and shows the game-over dialog. AcceptDraw below follows
                        // the same shape.
                        if (controller.game.isWinner()) {
                            controller.recordResult(false, true, 0L, 1);
                        }
                        controller.clearTurn();
                        MessageDialog.showResource(controller.activity, R.string.term_message_header_game_over, R.string.term_message_opponent_surrendered, R.string.term_button_ok);
                    } else if (i == 8) {
                        controller.showDrawOffer();
                    } else if (i == 9) {
                        if (controller.game.isWinner()) {
                            controller.recordResult(true, false, 0L, 0);
                        }
                        controller.clearTurn();
                        MessageDialog.showResource(controller.activity, R.string.term_message_header_game_over, R.string.term_message_opponent_accepted_draw, R.string.term_button_ok);
                    } else if (i == 14) {
                        // Only a proposal that arrives while timerOffRequested is false opens a
                        // dialog; TimerRequestListener receives the answer.
                        if (!controller.timerOffRequested) {
                            controller.timerOffRequested = true;
                            DoubleButtonDialog.showTwoButtonDialog(controller.activity, R.string.term_notification_header, R.string.term_message_request_turn_off_timer, R.string.term_button_accept, R.string.term_button_reject, new TimerRequestListener(controller), null);
                        }
                    } else if (i == 15) {
                        controller.clock.pause();
                        MessageDialog.showResource(controller.activity, R.string.term_menu_turn_off_timer, R.string.term_message_opponent_accepted_proposal, R.string.term_button_ok);
                    } else if (i == 10) {
                        // Likewise, pendingStart admits a rematch dialog only while it is false,
                        // and RematchListener receives the answer.
                        if (!controller.pendingStart) {
                            controller.pendingStart = true;
                            DoubleButtonDialog.showTwoButtonDialog(controller.activity, R.string.term_newgame_header, R.string.term_message_opponent_rematch, R.string.term_button_accept, R.string.term_button_reject, new RematchListener(controller), null);
                        }
                    } else if (i != 11) {
                        if (i == 6) {
                            // Stats: when parse returns null nothing else happens. Otherwise the
                            // opponent's name and rating replace currentGame, a sound plays and
                            // the info dialog opens.
                            controller.opponentStats = PlayerStats.parse((String) parse.payload);
                            if (controller.opponentStats != null) {
                            controller.currentGame = new SavedGameInfo();
                            controller.currentGame.PlayerName = controller.opponentStats.name;
                            controller.currentGame.PlayerELO = controller.opponentStats.rating;
                            SoundPlayer statsPlayer = controller.sound;
                            statsPlayer.play(statsPlayer.load(R.raw.sound_chat));
                                Dialog dialog = PersonalInfoDialog.create(false, controller, controller.host, controller.opponentStats, null, controller.opponent);
                                OnlineGame owner = controller;
                                // The VIP button is only ever made visible here, so non-VIP
                                // opponents keep the layout's default visibility.
                                ImageButton imageButton = (ImageButton) dialog.findViewById(R.id.btnVip);
                                if (controller.opponentStats.vip) {
                                    imageButton.setVisibility(View.VISIBLE);
                                }
                                ((TextView) dialog.findViewById(R.id.title)).setText(R.string.term_online_about_opponent);
                                if (owner.activity != null && !owner.activity.isFinishing()) {
                                    dialog.show();
                                }
                            }
                        } else if (i == 2) {
                            String message = (String) parse.payload;
                            PlayerIdentity opponent = controller.opponent;
                            // Chat is shown only if all of these hold: an opponent is known, chat
                            // is enabled (true when the preference is unset), the name is not in
                            // the visible blocked list, the text is not blank, and it contains
                            // none of the first 19 blocked words.
                            if (opponent != null) {
                                String name = opponent.name;
                                if (controller.host.preferences.getBoolean("IsChatEnabledKey", true)) {
                                    if (!controller.host.getVisibleBlockedPlayers().contains(name)) {
                                        if (!Utils.isBlank(message)) {
                                            // Matching is by substring, so a blocked word inside a
                                            // longer word also drops the whole message without
                                            // notice.
                                            for (i = 0; i < 19; i++) {
                                                if (message.contains(ChatMessage.BLOCKED_WORDS[i])) {
                                                    return;
                                                }
                                            }
                                            controller.chat.addMessage(name, message);
                                            Toast.makeText(controller.activity, name + ": " + message, Toast.LENGTH_LONG).show();
                                            SoundPlayer chatPlayer = controller.sound;
                                            chatPlayer.play(chatPlayer.load(R.raw.sound_chat));
                                        }
                                    }
                                }
                            }
                        } else if (i == 19) {
                            controller.handleReport(parse);
                        } else if (i == 18) {
                            Toast.makeText(controller.activity, "The game was rejected, try to looking for other player..", Toast.LENGTH_SHORT).show();
                        } else {
                            // Reached by types with no branch above. Because of the earlier split,
                            // only one-byte avatar packets, 1, 5 or unknown values get here.
                            ChessAppActivity activity = controller.activity;
                            StringBuilder stringBuilder = new StringBuilder("Received unhandled message. Please UPDATE the game!!! [");
                            String typeName;
                            // Names follow the numeric types used by the branches above, e.g. 6 is
                            // "Stats" and 18 is "Rejected". Values outside 1 to 19 print "null".
                            switch (parse.messageType) {
                                case 1:
                                    typeName = "Undefined";
                                    break;
                                case 2:
                                    typeName = "Chat";
                                    break;
                                case 3:
                                    typeName = "Move";
                                    break;
                                case 4:
                                    typeName = "StartType";
                                    break;
                                case 5:
                                    typeName = "Version";
                                    break;
                                case 6:
                                    typeName = "Stats";
                                    break;
                                case 7:
                                    typeName = "Surrender";
                                    break;
                                case 8:
                                    typeName = "ProposeDraw";
                                    break;
                                case 9:
                                    typeName = "AcceptDraw";
                                    break;
                                case 10:
                                    typeName = "ProposeRematch";
                                    break;
                                case 11:
                                    typeName = "AcceptRematch";
                                    break;
                                case 12:
                                    typeName = "StartTimeout";
                                    break;
                                case 13:
                                    typeName = "Dice";
                                    break;
                                case 14:
                                    typeName = "ProposeTurnOffTimer";
                                    break;
                                case 15:
                                    typeName = "AcceptTurnOffTimer";
                                    break;
                                case 16:
                                    typeName = "Avatar";
                                    break;
                                case 17:
                                    typeName = "Undo";
                                    break;
                                case 18:
                                    typeName = "Rejected";
                                    break;
                                case 19:
                                    typeName = "Complaint";
                                    break;
                                default:
                                    typeName = "null";
                                    break;
                            }
                            Toast.makeText(activity, stringBuilder.append(typeName).append("]").toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } else if (!imageBuffer.pending) {
                // Byte 1 is the chunk index and the data starts at offset 2. text logs the indexes
                // in arrival order, e.g. chunk 3 appends "3;".
                imageBuffer.text = imageBuffer.text + decode[1] + ";";
                imageBuffer.buffer.write(decode, 2, decode.length - 2);
                // Chunk index 127 marks the last chunk of the image
                if (decode[1] == 127) {
                    try {
                        // Decodes every byte gathered since the stream was last replaced,
                        // concatenated in arrival order rather than sorted by index, so chunks
                        // must arrive in order.
                        imageBuffer.bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(imageBuffer.buffer.toByteArray()));
                        // A null or zero-sized bitmap is discarded, but the gathered bytes stay in
                        // the stream.
                        if (imageBuffer.bitmap == null || imageBuffer.bitmap.getHeight() <= 0 || imageBuffer.bitmap.getWidth() <= 0) {
                            imageBuffer.bitmap = null;
                        } else {
                            // On success a fresh stream with 10000 bytes of initial capacity
                            // replaces the old one, and pending blocks further chunks.
                            imageBuffer.buffer.flush();
                            imageBuffer.buffer = new ByteArrayOutputStream(10000);
                            imageBuffer.pending = true;
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Tears down match-making before the game listener. It cancels the watcher, detaches the
     * opened listener's reference, then clears matchPath so a repeated call skips this block. The
     * game message listener is cancelled on every call that finds one.
     */
    public final void release() {
        MatchMaker matchMaker = this.session;
        if (matchMaker != null && matchMaker.matchPath != null) {
            MessageHandler matchListener = matchMaker.watcher;
            if (matchListener != null) {
                matchListener.cancel();
            }
            MatchMaker.OpenedListener openedListener = matchMaker.openedListener;
            if (openedListener != null) {
                wa.l_2 query = openedListener.openedRef;
                if (query != null) {
                    query.b(new x0_2(query.a, openedListener, new gb.i_2(query.b, query.c)));
                    // Nulled so a later release does not reach this reference again.
                    openedListener.openedRef = null;
                }
            }
            wa.g_2.b().c().c(matchMaker.matchPath).g(null);
            matchMaker.matchPath = null;
        }
        MessageHandler messageHandler = this.listener;
        if (messageHandler != null) {
            messageHandler.cancel();
        }
    }
}
