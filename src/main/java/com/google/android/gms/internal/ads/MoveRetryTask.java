package com.google.android.gms.internal.ads;

import ad.interstitial.parser.GameMessage;

import app.chess.game.PlayGamesSync;

/** Retries a move that arrived before the board existed; dropped if there is still no board. */
public final class MoveRetryTask implements Runnable {
    public final PlayGamesSync c;
    public final GameMessage m;

    public MoveRetryTask(PlayGamesSync controller, GameMessage message) {
        this.c = controller;
        this.m = message;
    }

    @Override
    public void run() {
        if (c.board != null) {
            c.onMoveReceived(m);
        }
    }
}
