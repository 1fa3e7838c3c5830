package com.google.android.gms.internal.ads;

import app.dialogs.ChatMessage;
import chess.engine.AttackTables;
import chess.engine.Board;
import elmelio.chess.ChessAppActivity;
import notation.MoveEncoder;
import search.MoveList;

import java.util.ArrayList;

/**
 * Merged holder, by kind: 17 quiet-check generator (c = Board), 16 chat message list
 * (c = ArrayList of ChatMessage), 14 runnable posted after ChessAppActivity.onCreate (c = activity).
 */
public final class q2_2 implements Runnable {
	public final int kind;
	public Object c;

	public q2_2(int kind) {
		this.kind = kind;
	}

	public q2_2(int kind, Object c) {
		this.kind = kind;
		this.c = c;
	}

	/**
	 * Adds the quiet moves of the given pieces onto targets (empty squares) that check the king on
	 * kingSq: knights directly, sliders when no piece of occ stands between target and king.
	 */
	public void j(MoveList out, long pieces, long occ, long targets, int kingSq, boolean knight) {
		Board board = (Board) c;
		while (pieces != 0) {
			int from = Long.numberOfTrailingZeros(pieces);
			pieces &= pieces - 1;
			long to = board.attacksFrom[from] & targets;
			while (to != 0) {
				int square = Long.numberOfTrailingZeros(to);
				to &= to - 1;
				if (knight || (AttackTables.raysAfter[square][kingSq] & occ) == 0) {
					out.add(MoveEncoder.encode(from, square));
				}
			}
		}
	}

	public void addMessage(String sender, String text) {
		ChatMessage message = new ChatMessage();
		message.sender = sender;
		message.text = text;
		((ArrayList<ChatMessage>) c).add(message);
	}

	/** Kind 14: refreshes the main screen's buttons once the activity is laid out. */
	@Override
	public void run() {
		if (kind == 14) {
			((ChessAppActivity) c).onSetup();
		}
	}
}
