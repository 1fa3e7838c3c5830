/*
 * Sends a chat text for PasswordCallback. Blank text is ignored. Otherwise the text is appended to
 * the local chat under the player's name, then sent as a type-2 GameMessage when connected, or as
 * prefixed raw bytes otherwise.
 */
package com.google.android.gms.internal.ads;

import ad.interstitial.parser.GameMessage;

import app.chess.game.PlayGamesSync;
import app.dialogs.PlayerIdentity;
import app.protocol.GameMessageType;
import app.util.Utils;
import elmelio.chess.ChessAppActivity;
import zg.PasswordCallback;

/** Sends a chat message to the opponent (Bluetooth when connected, else online) and keeps it in the chat. */
public final class ChatMessageSender implements PasswordCallback {
    public final PlayGamesSync controller;
    public final ChessAppActivity activity;

    public ChatMessageSender(PlayGamesSync controller, ChessAppActivity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void submit(String text) {
        if (Utils.isBlank(text)) {
            return;
        }
        PlayerIdentity me = controller.currentIdentity();
        // Recorded locally before sending, with an empty sender name when no identity is known.
        controller.chat.addMessage(me != null ? me.name : "", text);
        if (activity.isConnected()) {
            controller.sendMessage(new GameMessage(2, text));
        } else {
            // The byte form is the type-2 prefix followed directly by the text.
            controller.sendBytes((GameMessageType.toPrefix(2) + text).getBytes());
        }
    }
}
