/*
 * Runs matchmaking over a realtime database: it scans published challenges for an opponent within
 * the rating window, or publishes its own challenge and waits. MatchFinder either takes an
 * existing challenge and starts as guest, or hands off to PublishChallenge. PublishChallenge
 * creates a game node and a challenge entry, and starts a hosted match when that entry disappears.
 * MatchWatcher and OpenedListener follow the game node afterwards. CancelRequest removes a pending
 * challenge. The inner classes share the outer fields matchPath, watcher, pendingChallenge and
 * openedListener.
 */
package app.matchmaking;

import android.util.Log;

import app.callback.d0_2;
import app.callback.x0_2;

import com.google.android.gms.internal.ads.s00;
import com.google.android.gms.internal.play_billing.k4_2;

import core.Elo;

import java.util.concurrent.ConcurrentHashMap;

import elmelio.games.services.firebase.Challenge;
import elmelio.games.services.firebase.GamePlayer;

import app.chess.game.PlayGamesSync;

import app.dialogs.OnlineGame;

import ui.UiUpdater;

import app.util.Utils;

public final class MatchMaker {
	public ChallengeHandler controller;
	public MatchWatcher watcher;
	
	public String playerId;
	public String playerName;
	public Challenge challenge;
	
	public wa.d_2 matchesRef;
	
	public PublishChallenge pendingChallenge;
	public CancelRequest cancelRequest;
	public OpenedListener openedListener;
	
	public String matchPath;
	
	public boolean isHost;
	
	/**
	 * Publishes this player's challenge and listens to it; its handlers are reached through the
	 * outer matchesRef and challengeRef.
	 */
	public final class PublishChallenge implements wa.n_2, wa.p_2 {
		public wa.d_2 challengeRef;
		public wa.d_2 gameRef;
		
		public final Challenge challenge;
		private boolean published;
		
		public PublishChallenge(Challenge challenge) {
			this.challenge = challenge;
		}
		
		/**
		 * The published flag makes the node creation and writes happen once, even if this handler
		 * runs again; later runs return the data unchanged.
		 */
		@Override
		public wa.o_2 b(wa.j_2 data) {
			if (published) {
				return new wa.o_2(true, ((jb.n_2) data.a.b).E(data.b));
			}
			published = true;
			// Creates a new child under "/games"; its key becomes the challenge's ref, so an
			// opponent can derive the same matchPath from the challenge.
			String key = (gameRef = wa.g_2.b().c().c("/games").e()).d();
			challenge.ref = key;

			matchPath = "/games/" + challenge.ref;
			
			// The watcher is attached to the game node before the challenge is visible, so an
			// opponent who joins at once is not missed.
			watcher = new MatchWatcher();
			watcher.playerId = challenge.pid;
			
			wa.l_2 query = gameRef;
			if (query != null) {
				watcher.query = query;
				d0_2 repo = query.a;
				bb.m_2 path = query.b;
				gb.h params = query.c;
				gb.i_2 spec = new gb.i_2(path, params);
				query.a(new bb.b_2(repo, watcher, spec));
			}
			
			// A fresh child under matchesRef holds the challenge, and this object listens to that
			// child for its removal.
			challengeRef = matchesRef.e();
			challengeRef.g(challenge);
			
			query = challengeRef;
			d0_2 repo = query.a;
			bb.m_2 path = query.b;
			gb.h params = query.c;
			gb.i_2 spec = new gb.i_2(path, params);
			
			query.a(new x0_2(repo, this, spec));
			
			k7.m_2 holder = data.a;
			jb.n_2 f = ((jb.n_2) holder.b).E(data.b);
			return new wa.o_2(true, f);
		}

		@Override
		public void a() {
			Log.d("MatchMaker", "Published player challenge");
		}

		/**
		 * A null value means the challenge entry is gone, which this code treats as an opponent
		 * having claimed it; the references are dropped and this player starts as host.
		 */
		@Override
		public void c(s00 arg0) {
			jb.i_2 node = (jb.i_2) arg0.b;
			
			if (node.b.getValue() == null) {
				challengeRef = null;
				gameRef = null;
				pendingChallenge = null;
				
				startMatch(true);
			}
		}

		@Override
		public void d(wa.a_2 arg0) {
			Log.d("MatchMaker", "Cancelled: " + arg0.b);
		}
		
	}
	
	/**
	 * Scans the challenge list for the first acceptable opponent, then either joins that
	 * opponent's game or publishes a challenge of its own.
	 */
	public final class MatchFinder implements wa.n_2  {
		public final ConnectRunnable.Inner starter;
		public Challenge found = null;
		
		public MatchFinder(ConnectRunnable.Inner starter) {
			this.starter = starter;
		}
		
		@Override
		public wa.o_2 b(wa.j_2 data) {
			// Reset for each pass, so a result from an earlier run never carries over.
			this.found = null;
			bb.m_2 rootPath = data.b;
			k7.m_2 rootData = data.a;
			
			for (wa.j_2 child : data.a()) {
				k7.m_2 holder = child.a;
				bb.m_2 path = child.b;
				
				Challenge challenge = fb.a_2.b(((jb.n_2) holder.b).E(path).getValue(), Challenge.class);
				Challenge it = MatchMaker.this.challenge;

				OnlineGame strategyHolder = controller.game.controller;
				String pn = challenge.pn;
				int diffElo;
				
				// Ignored players and one's own challenges never match
				if (pn == null || !strategyHolder.host.isBlocked(pn, true)) {
					String otherName = challenge.pn;
					String ownName;
					if (otherName != null && (ownName = it.pn) != null && otherName.equals(ownName)) {
						diffElo = -1;
					} else {
						Integer otherEl = challenge.el;
						Integer ownEl = it.el;
						// A rating that is null or zero defaults to 1287, which the clamp below
						// then raises to 1487.
						int ownElo = 1287;
						int otherElo = otherEl != null && otherEl.intValue() != 0 ? otherEl.intValue() : 1287;
						if (ownEl != null && ownEl.intValue() != 0) {
							ownElo = ownEl;
						}
						int base = Elo.base;
						// Ratings are clamped to 1487..3000; a gap above 300 rejects the challenge
						diffElo = Math.abs(Math.min(Math.max(otherElo, 1487), 3000) - Math.min(Math.max(ownElo, 1487), 3000));
						if (diffElo > 300) {
							diffElo = -1;
						}
					}
				} else {
					diffElo = -1;
				}
				
				if (diffElo >= 0) {
					this.found = challenge;
					
					new d5.b_2(path).e(null);
					eb.l_2.c(null);

					// Replaces the claimed challenge with an empty node, which removes it from the
					// list so no other player can take it.
					k7.m_2 target = child.a;
					jb.n_2 empty = k4_2.a(null, jb.g_2.f);
					target.b = ((jb.n_2) target.b).S(path, empty);
					
					return new wa.o_2(true, ((jb.n_2) rootData.b).E(rootPath));
				}
			}

			Log.d("MatchMaker.Matcher", "Didn't find any matching challenge");
			return new wa.o_2(true, ((jb.n_2) rootData.b).E(rootPath));
		}
		
		/**
		 * Runs after the scan: a found challenge gives the opponent's id, name and game path and
		 * starts this player as guest; otherwise a new PublishChallenge is stored in
		 * pendingChallenge and handed to matchesRef.
		 */
		@Override
		public void a() {
			Challenge match = found;
			if (match != null) {
				playerId = match.pid;
				playerName = match.pn;
				matchPath = "/games/" + found.ref;
				
				Log.d("MatchMaker.Matcher", "Found match, onComplete");
				
				startMatch(false);
				return;
			}
			
			ConnectRunnable runnable = starter.getRunnable();
			MatchMaker maker = runnable.owner;
			PublishChallenge publish = maker.pendingChallenge = maker.new PublishChallenge(runnable.challenge);

			maker.matchesRef.f(publish);
		}
	}
	
	/**
	 * Withdraws a pending challenge: it stops the watcher, drops the publisher's listener and
	 * removes the matching list entry, then clears the game node.
	 */
	public final class CancelRequest implements wa.n_2 {
		public final PublishChallenge pending;
		
		public CancelRequest(PublishChallenge a) {
			Log.d("MatchMaker.Cancel", "Opened cancel request");
			pending = a;
		}
		
		@Override
		public void a() {
			// Clearing challengeRef first makes a repeated run of b return the data unchanged.
			PublishChallenge publisher = pending;
			publisher.challengeRef = null;
			wa.d_2 gameRef = publisher.gameRef;
			if (gameRef != null) {
				gameRef.g(null);
			}
		}
		
		@Override
		public wa.o_2 b(wa.j_2 data) {
			if (watcher != null)
				watcher.cancel();

			PublishChallenge publisher = pending;
			wa.l_2 matchReference = publisher.challengeRef;
			if (matchReference == null) {
				return new wa.o_2(true, ((jb.n_2) data.a.b).E(data.b));
			}

			d0_2 v = matchReference.a;
			bb.m_2 snapshot = matchReference.b;
			gb.h event = matchReference.c;
			gb.i_2 query = new gb.i_2(snapshot, event);
			
			x0_2 ev = new x0_2(v, publisher, query);
			// The listener is released here, before the entry is emptied, because
			// PublishChallenge.c starts a hosted match whenever it sees the challenge value become
			// null.
			matchReference.b(ev);
			
			String myRef = publisher.challengeRef.d();
			
			for (wa.j_2 child : data.a()) {
				bb.m_2 path = child.b;
				
				// Only the entry whose last key equals this player's challenge key is removed;
				// other players' challenges are left as they are.
				if ((path.i() != null ? path.i().b : null).contentEquals(myRef)) {
					bb.m_2 childPath = child.b;
					new d5.b_2(childPath).e(null);
					ConcurrentHashMap mappers = fb.a_2.a;
					eb.l_2.c(null);

					k7.m_2 holder = child.a;
					jb.n_2 empty = k4_2.a(null, jb.g_2.f);
					holder.b = ((jb.n_2) holder.b).S(childPath, empty);
				}
			}
			
			k7.m_2 holder = data.a;
			return new wa.o_2(true, ((jb.n_2) holder.b).E(data.b));
		}
	}
	
	/**
	 * Watches the game node: a Boolean value means the game is open, a player object with an id
	 * starts the game, and an empty id leaves it.
	 */
	public final class MatchWatcher extends MessageHandler {
		public String playerId;
		
		public MatchWatcher() {
			super(0);
		}
		
		@Override
		public void reset() {
			cancel();
			controller.leaveGame();
		}
		
		@Override
		public void onChanged(s00 ee) {
			jb.i_2 node = (jb.i_2) ee.b;
			Object value = node.b.getValue();
			wa.d_2 ref = (wa.d_2) ee.c;
			
			if (value instanceof Boolean) {
				cancel();
				
				// After it stops watching the whole node, it watches only the "opened" flag so the
				// game is left when that flag is removed.
				wa.d_2 cd = wa.g_2.b().c();

				openedListener = new OpenedListener();
				
				cd = cd.c(matchPath + "/opened");
				openedListener.openedRef = cd;

				x0_2 ev = new x0_2(cd.a, openedListener, new gb.i_2(cd.b, cd.c));

				cd.a(ev);
					
				return;
			}
			
			GamePlayer player = fb.a_2.b(node.b.getValue(), GamePlayer.class);
			
			// A player entry without an id is taken as the end of the match.
			if (Utils.isNullOrEmpty(player.pid)) {
				cancel();
				controller.leaveGame();
				return;
			}
			
			if (player.pid.equals(playerId)) {
				controller.startGame(player.pid, player.name, ref.d());
				return;
			}
			
			controller.startGame(player.pid, player.name, ref.d());
		}
	}
	
	/**
	 * Leaves the game once the "opened" flag under matchPath is deleted, and stops listening to it
	 * first so the leave happens once.
	 */
	public final class OpenedListener implements wa.p_2 {
		public wa.d_2 openedRef = null;
		
		@Override
		public void c(s00 firebaseError) {
			jb.i_2 node = (jb.i_2) firebaseError.b;
			
			if (node.b.getValue() == null) {
				wa.l_2 ref = this.openedRef;
				if (ref != null) {
					x0_2 ev = new x0_2(ref.a, this, new gb.i_2(ref.b, ref.c));

					ref.b(ev);
					this.openedRef = null;
				}
				
				controller.leaveGame();
			}
		}
		
		@Override
		public void d(wa.a_2 arg0) {
		}
	}
	
	/**
	 * Sets up the shared game for host or guest; the host plays white. Only the guest writes both
	 * player entries and the "opened" flag, so the host learns of them through MatchWatcher.
	 */
	public final void startMatch(boolean isHost) {
		this.isHost = isHost;
		
		GameConnection game = controller.game;
		game.gameId = matchPath;

		game.isWhite = this.isHost;
		game.counter = 1;
		
		PlayGamesSync t = game.controller;
		String id = t.session.playerId;

		// With no session id, the literal "ID" is used so playerId is never empty.
		if (Utils.isNullOrEmpty(id)) {
			t.playerId = "ID";
		} else {
			t.playerId = id;
		}
		
		UiUpdater.refresh();
		
		if (!this.isHost) {
			// For a guest these are the host's id and name, copied by MatchFinder.a from the found
			// challenge; the guest's own values come from this.challenge.
			String defId = this.playerId;
			String defName = this.playerName;
			
			String ownId = challenge.pid;
			String ownName = challenge.pn;
			
			if (matchPath != null) {
				wa.d_2 root = wa.g_2.b().c();
				
				wa.d_2 cc = root.c(matchPath + "/o");
				cc.g(new GamePlayer(defId, defName));
				controller.startGame(defId, defName, cc.d());

				if (matchPath != null) {
					cc = root.c(matchPath + "/a");
					cc.g(new GamePlayer(ownId, ownName));
					controller.startGame(ownId, ownName, cc.d());
					
					if (matchPath != null) {
						// The flag is written last, after both player entries exist; the host's
						// watcher reacts to the Boolean by watching this flag.
						cc = root.c(matchPath + "/opened");
						cc.g(true);
						
						openedListener = new OpenedListener();
						openedListener.openedRef = cc;
						cc.a(new x0_2(cc.a, openedListener, new gb.i_2(cc.b, cc.c)));
					}
				}
			}
		}
	}
}
