package app.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.function.Function;

import ad.interstitial.parser.GameMessage;
import app.chess.ChessGame;
import app.chess.ParsedMove;
import app.chess.PieceColor;
import app.chess.game.ChessGameFragment;
import app.chess.game.ChessGameHost;
import app.chess.game.HumanPlayer;
import app.chess.game.PlayGamesSync;
import app.chess.model.GameState;
import app.common.ElapsedTime;
import app.common.FeatureFlags;
import app.errors.SnapshotWriter;
import app.games.GamesClients;
import app.games.GamesRuntime;
import app.matchmaking.ChallengeHandler;
import app.matchmaking.ConnectRunnable;
import app.matchmaking.DialogCloser;
import app.matchmaking.DispatchingSuccessListener;
import app.matchmaking.GameConnection;
import app.matchmaking.LogUploader;
import app.matchmaking.MatchMaker;
import app.matchmaking.SignInManager;
import app.playgames.LeaderboardFailureListener;
import app.playgames.SnapshotCompleteListener;
import app.playgames.SnapshotFailureListener;
import app.protocol.GameMessageType;
import app.stats.PlayerStats;
import app.tasks.TaskRunners;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.DialogDismissListener;
import app.ui.dialog.DoubleButtonDialog;
import app.ui.dialog.WaitingDialog;
import app.ui.feedback.SoundPlayer;
import app.util.GameTimer;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.internal.ads.q2_2;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import common.Stopwatch;
import elmelio.chess.ChessAppActivity;
import elmelio.chess.R;
import elmelio.games.services.firebase.Challenge;
import elmelio.ui.games.BaseGameRepository;
import elmelio.ui.games.GameSettings;
import elmelio.ui.games.SavedGameInfo;
import gamesinternal.SnapshotsClient;
import gamesinternal.SnapshotsClients;
import online.ConnectionMonitor;
import online.OnlineInfo;
import remote.RemoteStorage;
import stats.PlayerScore;
import tg.MessageDialog;
import ui.UiUpdater;

/**
 * Base of the one game controller (PlayGamesSync > GameMenuHandler > OnlineGame): online play
 * through the realtime database (matchmaking, messages, results, profile) and the local
 * two-player behaviour of the menu actions, which the Bluetooth layer falls back to.
 */
public class OnlineGame implements DialogCloser {
	private static final Random RANDOM = new Random();
	/** Name of the Play Games saved game with the online info. */
	public static final String CLOUD_INFO = "MyInfo";

	public ChessAppActivity activity;
	public Context context;
	public ChessGameHost host;
	public final Match game = new Match();
	public SoundPlayer sound;
	public boolean drawOffered, drawReceived, rematchSent, rematchOffered, resultSent, timerOffRequested, pendingStart;
	public boolean timerDisabled, inRoom, waitingForOpponent, gameStarted, gameFinished, rematchRequested;
	public boolean autoConnect, disposed;
	public HumanPlayer player;
	public q2_2 chat = newChat();
	public ChessGameFragment gameController, board;
	// time played without the move timer: paused when the timer starts (12), resumed when it is turned off (15)
	public final Stopwatch clock = new Stopwatch();
	public PlayerIdentity opponent, opponentCandidate;
	public PlayerStats opponentStats;
	public SavedGameInfo currentGame;
	public ImageUploadBuffer imageBuffer = new ImageUploadBuffer();
	public MatchMaker session;
	public String playerId;
	public GameConnection connection;
	public GameTimer gameTimer, poller;
	public RemoteStorage storage;
	public Object client, account, room, listener;
	public ArrayList listeners;
	public ConnectionMonitor connectionMonitor;
	public q2_2 messageQueue;
	private boolean active, restarting;

	/** The game against the remote opponent. */
	public final class Match {
		public Context context;
		public boolean localWhite, running, ended;

		/** Starts a new game on the board in which this player has the given side. */
		public void setLocalWhite(boolean white) {
			bind();
			localWhite = white;
			host.setMyCheckersWhite(white);
			host.setSinglePlayer(false);
			restarting = true;
			try {
				gameController.startGame(true);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				restarting = false;
			}
			if (gameController.blackPlayer instanceof HumanPlayer) {
				player = (HumanPlayer) gameController.blackPlayer;
			}
			board = gameController;
			running = true;
			ended = false;
			gameStarted = true;
		}

		/** A game is running and its result is still open. */
		public boolean isWinner() {
			return running;
		}

		/** The last game is over. */
		public boolean isLoser() {
			return ended && !running;
		}
	}

	private static q2_2 newChat() {
		q2_2 chat = new q2_2(16);
		chat.c = new ArrayList<ChatMessage>();
		return chat;
	}

	public static PieceColor pickSide() {
		return RANDOM.nextBoolean() ? PieceColor.WHITE : PieceColor.BLACK;
	}

	/** Takes context, sound and board from the activity once it is set. */
	public void bind() {
		if (activity == null) {
			return;
		}
		context = activity;
		game.context = activity;
		if (sound == null) {
			sound = new SoundPlayer(activity, host);
		}
		if (gameController == null) {
			gameController = activity.gameFragment;
		}
		UiUpdater.activity = activity;
	}

	// ---- local game ----

	public void endGame() {
		bind();
		game.running = false;
		game.ended = true;
		if (gameController != null && gameController.game != null) {
			gameController.game.state = GameState.Ended;
			gameController.clocks.whiteClock.stop();
			gameController.clocks.blackClock.stop();
		}
		if (activity != null) {
			activity.onSetup();
		}
	}

	/** The opponent offers a draw. */
	public void declineDraw() {
		showDrawOffer();
	}

	/** Online, a confirmed resignation tells the opponent (7) and counts as a loss. */
	public void onExitRequested() {
		if (connection != null && game.isWinner()) {
			bind();
			ConfirmDialog.showConfirm(context, R.string.term_menu_surrender, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sendBytes(("" + GameMessageType.toPrefix(7)).getBytes());
					recordResult(false, false, 0L, 1);
					clearTurn();
				}
			});
			return;
		}
		endGame();
	}

	public void acceptDraw() {
		endGame();
	}

	/** In a game on one device the other player answers the offer; online the opponent gets it (8). */
	public void proposeDraw() {
		if (connection != null) {
			bind();
			DoubleButtonDialog.showTwoButtonDialog(context, R.string.term_menu_propose_draw, R.string.term_message_are_you_sure,
					R.string.term_button_yes, R.string.term_button_cancel, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							drawOffered = true;
							sendBytes(("" + GameMessageType.toPrefix(8)).getBytes());
						}
					}, null);
			return;
		}
		showDrawOffer();
	}

	/** Online the opponent is asked (10); the one who accepts picks the sides (4). */
	public void requestRematch() {
		if (connection != null) {
			rematchSent = true;
			sendBytes(("" + GameMessageType.toPrefix(10)).getBytes());
			return;
		}
		try {
			gameController.startGame(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void connectBluetooth() {
	}

	public void syncAccount() {
		syncProfile();
		readFromCloud();
	}

	public int onWindowCheck(boolean hasFocus) {
		bind();
		return hasFocus ? 1 : 0;
	}

	public void unlockAchievements() {
	}

	public void reportLeaderboards() {
	}

	public void showDrawOffer() {
		bind();
		drawReceived = true;
		DoubleButtonDialog.showTwoButtonDialog(context, R.string.term_menu_propose_draw, R.string.term_message_opponent_proposes_draw,
				R.string.term_button_accept, R.string.term_button_reject, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (activity.isConnected() || connection == null) {
							acceptDraw();
							return;
						}
						sendBytes(("" + GameMessageType.toPrefix(9)).getBytes());
						if (game.isWinner()) {
							recordResult(true, false, 0L, 0);
						}
						clearTurn();
					}
				}, null);
	}

	// ---- online session ----

	/** Going active starts online play: sign-in first, then the search for an opponent. */
	public void setActive(boolean active) {
		bind();
		this.active = active;
		if (!active) {
			leaveGame(false);
			return;
		}
		if (connection != null) {
			if (waitingForOpponent || connection.gameId != null) {
				return;
			}
			release(false);
			this.active = true;
		}
		if (!activity.isSignedIn()) {
			activity.signInManager.showSignInDialog();
			return;
		}
		findMatch();
	}

	public boolean isActive() {
		return active;
	}

	private void findMatch() {
		PlayerIdentity me = currentIdentity();
		FeatureFlags.onlineMode = true;
		Challenge challenge = new Challenge();
		challenge.pid = me.userId;
		challenge.pn = me.name;
		challenge.el = (int) host.getPlayerStats().rating;
		GameConnection c = new GameConnection();
		c.controller = (PlayGamesSync) this;
		c.playerId = me.userId;
		MatchMaker maker = new MatchMaker();
		maker.challenge = challenge;
		maker.matchesRef = wa.g_2.b().c().c("/challenges");
		maker.controller = new ChallengeHandler(c, challenge);
		c.session = maker;
		connection = c;
		session = maker;
		waitingForOpponent = true;
		WaitingDialog.showWaiting(activity);
		WaitingDialog dialog = WaitingDialog.current;
		if (dialog != null) {
			dialog.setOnDismissListener(new DialogDismissListener(this, dialog));
		}
		new ConnectRunnable(maker, challenge).run();
	}

	/** The waiting dialog closed before an opponent was found: the search is cancelled. */
	@Override
	public void onDismissed(WaitingDialog dialog) {
		GameConnection c = connection;
		if (c != null && c.gameId == null) {
			active = false;
			release(false);
		}
	}

	public PlayerIdentity currentIdentity() {
		SignInManager manager = activity != null ? activity.signInManager : null;
		if (manager == null || manager.userId == null) {
			return null;
		}
		return new PlayerIdentity(manager.userId, manager.userName);
	}

	public boolean isOnline() {
		return connection != null;
	}

	public boolean isStarted() {
		return game.running;
	}

	public boolean isPlaying() {
		return gameStarted;
	}

	/** A tap does not start a local game while a remote game is set up. */
	public boolean isBusy() {
		return connection != null || activity != null && activity.isConnected();
	}

	/** Leaves the online session; notify tells the opponent the game was rejected (18). */
	public void leaveGame(boolean notify) {
		if (connection == null) {
			return;
		}
		if (notify) {
			sendBytes(("" + GameMessageType.toPrefix(18)).getBytes());
		}
		if (game.isWinner()) {
			recordResult(false, false, 0L, 2);
		}
		release(false);
	}

	public void release(boolean all) {
		GameConnection c = connection;
		connection = null;
		session = null;
		if (c != null) {
			MatchMaker maker = c.session;
			if (maker != null && maker.pendingChallenge != null && maker.pendingChallenge.challengeRef != null) {
				maker.matchesRef.f(maker.new CancelRequest(maker.pendingChallenge));
			}
			c.release();
		}
		opponent = null;
		waitingForOpponent = false;
		gameStarted = false;
		active = false;
		if (all) {
			disposed = true;
		}
		WaitingDialog.dismissWaiting();
	}

	/** Called when the board starts a new game; a local game started by the player leaves the session. */
	public void disconnect() {
		resultSent = false;
		if (!restarting && connection != null) {
			leaveGame(false);
		}
	}

	/** Starts the online game with this player's side. */
	public void startAs(PieceColor color) {
		bind();
		waitingForOpponent = false;
		pendingStart = false;
		timerDisabled = false;
		resultSent = false;
		host.setEscapeGame(true);
		FeatureFlags.onlineMode = true;
		game.setLocalWhite(color == PieceColor.WHITE);
		clock.start(0L);
		UiUpdater.refresh();
	}

	/** Clears what belongs to the last game before a new one. */
	public void clearMoves() {
		drawOffered = drawReceived = rematchSent = rematchOffered = resultSent = timerOffRequested = false;
		currentGame = null;
	}

	/** The opponent ended the game. */
	public void clearTurn() {
		clock.pause();
		endGame();
	}

	public void onMoveReceived(GameMessage message) {
		HumanPlayer remote = player;
		if (remote == null) {
			return;
		}
		try {
			ParsedMove parsed = ParsedMove.parse((String) message.payload);
			ChessGame local = (ChessGame) remote.game;
			if (local.canMove(parsed.from, parsed.piece)) {
				local.makeMove(parsed.from, parsed.piece, parsed.promotion ? parsed.promotedTo : null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---- sending ----

	/** A move to the opponent: over Bluetooth when connected, else online. */
	public void sendMove(String move) {
		if (activity != null && activity.isConnected()) {
			sendMessage(new GameMessage(3, move));
		} else {
			sendBytes((GameMessageType.toPrefix(3) + move).getBytes());
		}
	}

	public void sendResult(String move) {
		sendMove(move);
	}

	public void sendMessage(GameMessage message) {
		sendBytes((GameMessageType.toPrefix(message.messageType) + (String) message.payload).getBytes());
	}

	/** Pushes the bytes (Base64) to the opponent's message list of the game. */
	public void sendBytes(byte[] data) {
		GameConnection c = connection;
		if (c == null || c.opponentPath == null) {
			return;
		}
		wa.g_2.b().c().c(c.opponentPath).c("ms").e().g(Base64.encodeToString(data, Base64.NO_WRAP));
	}

	/** Own stats to the opponent (message 6). */
	public void sendGameInfo() {
		PlayerStats stats = host.getPlayerStats();
		stats.hasRemoteAvatar = host.hasCustomAvatar();
		sendBytes((GameMessageType.toPrefix(6) + stats.toString()).getBytes());
	}

	/** A complaint about the opponent (message 19; 1 avatar, 2 chat, 3 blocked). */
	public void sendReport(int kind) {
		sendBytes((GameMessageType.toPrefix(19) + Integer.toString(kind)).getBytes());
	}

	/** Files the complaint reason under the reported player. */
	public void setRoomCode(String reason) {
		if (opponent != null) {
			wa.g_2.b().c().c("/complaints/" + opponent.userId).e().g(reason);
		}
	}

	/** Counts the complaints this player received. */
	public void handleReport(GameMessage message) {
		int count = host.preferences.getInt("ComplaintsReceivedKey", 0) + 1;
		host.preferences.edit().putInt("ComplaintsReceivedKey", count).commit();
	}

	// ---- results and profile ----

	/** Records the result of the game once: stats, rating, history, profile and Play Games. */
	public void recordResult(boolean draw, boolean win, long millis, int kind) {
		if (resultSent || host == null) {
			return;
		}
		resultSent = true;
		game.running = false;
		game.ended = true;
		if (!FeatureFlags.onlineMode) {
			// A game against the computer counts in the score table of its level (StatsDialog).
			PlayerScore score = host.getStats().d.get(host.getDifficulty() - host.difficultyOffset + 1);
			if (score != null) {
				if (draw) {
					score.drawn++;
				} else if (win) {
					score.won++;
				} else {
					score.lost++;
				}
				score.time = new ElapsedTime(score.time.millis + millis);
				host.saveStats();
			}
			return;
		}
		PlayerStats stats = host.getPlayerStats();
		int coins = draw ? 1 : win ? 2 : 0;
		if (draw) {
			stats.draws++;
		} else if (win) {
			stats.wins++;
		} else {
			stats.losses++;
		}
		stats.gamesPlayed++;
		stats.coins += coins;
		stats.updateRating(opponentStats != null ? opponentStats.rating : stats.rating, draw ? 0.5f : win ? 1f : 0f, opponentStats != null);
		SavedGameInfo info = currentGame != null ? currentGame : new SavedGameInfo();
		if (info.PlayerName == null) {
			info.PlayerName = opponent != null ? opponent.name : "";
		}
		info.EndTime = System.currentTimeMillis();
		if (gameController != null) {
			info.savedGame = gameController.getCurrentGame();
		}
		info.addedELO = stats.ratingDelta;
		info.addedCoins = coins;
		info.addedWinPoints = draw ? 0 : win ? 1 : -1;
		host.getGameHistory().add(info);
		host.saveHistory();
		host.setEscapeGame(false);
		host.saveOnlineInfo();
		syncProfile();
		unlockAchievements();
		reportLeaderboards();
	}

	public void resetStats() {
		saveToCloud(host, true);
	}

	/** Uploads the profile; reset starts the online results anew (the old ones were backed up). */
	public void saveToCloud(BaseGameRepository repository, boolean reset) {
		if (reset) {
			OnlineInfo old = repository.getOnlineInfo();
			OnlineInfo fresh = new OnlineInfo();
			fresh.country = old.country;
			fresh.version = old.version + 1;
			repository.setOnlineInfo(fresh);
		}
		syncProfile();
		writeToCloud(repository.getOnlineInfo().serialize(true, true));
	}

	/** Signed in with Play Games, the online info is also kept in its saved game; a waiting dialog shows meanwhile. */
	public void writeToCloud(final String json) {
		if (activity.signInManager.type != SignInManager.SignInType.GoogleGames) {
			return;
		}
		WaitingDialog.showWaiting(activity);
		SnapshotsClients.forActivity(activity).open(CLOUD_INFO, true).e(new SnapshotFailureListener())
				.continueWith(new Function<Task<SnapshotsClient.DataOrConflict>, Task<?>>() {
					@Override
					public Task<?> apply(Task<SnapshotsClient.DataOrConflict> opened) {
						return SnapshotWriter.writeSnapshot(null, opened.m().getData(), json.getBytes());
					}
				}).c(new SnapshotCompleteListener());
	}

	/** Signed in with Play Games: a newer online info (higher version) from its saved game replaces the local one. */
	public void readFromCloud() {
		if (activity == null || activity.signInManager.type != SignInManager.SignInType.GoogleGames) {
			return;
		}
		final SnapshotsClient client = SnapshotsClients.forActivity(activity);
		client.open(CLOUD_INFO, true).e(new SnapshotFailureListener())
				.h(TaskRunners.DEFAULT, new OnSuccessListener() {
					@Override
					public void onSuccess(Object opened) {
						Snapshot snapshot = ((SnapshotsClient.DataOrConflict) opened).getData();
						OnlineInfo cloud = OnlineInfo.parse(new String(snapshot.G0().readFully()));
						client.discardAndClose(snapshot);
						if (cloud.version > host.getOnlineInfo().version) {
							host.setOnlineInfo(cloud);
							syncProfile();
						}
					}
				});
	}

	/** Writes the profile to the database and the avatar to the storage (avatars/<id>.jpg). */
	public void syncProfile() {
		PlayerIdentity me = currentIdentity();
		if (me == null || host == null) {
			return;
		}
		String root = storage != null && storage.versionId != null ? "/" + storage.versionId : "";
		wa.g_2.b().c().c(root + "/players/" + me.userId).g(host.getOnlineInfo().serialize(true, true));
		Bitmap avatar = host.hasCustomAvatar() ? host.getCustomAvatar() : null;
		if (avatar != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			avatar.compress(Bitmap.CompressFormat.JPEG, 80, out);
			wb.c0_2 upload = new wb.c0_2(new LogUploader().storage.b("avatars/" + me.userId + ".jpg"), out.toByteArray());
			if (upload.z(2)) {
				upload.C();
			}
		}
	}

	public void setAvatar(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		host.preferences.edit().putString("myCustomAvatarKey2", Base64.encodeToString(out.toByteArray(), Base64.DEFAULT))
				.putBoolean("ShowCustomAvatarKey", true).commit();
		GameSettings.customAvatar = bitmap;
	}

	public void showAboutMe() {
		bind();
		PersonalInfoDialog dialog = PersonalInfoDialog.create(true, this, host, host.getPlayerStats(), currentIdentity(), null);
		((TextView) dialog.findViewById(R.id.title)).setText(R.string.term_online_about_me);
		if (host.getPlayerStats().vip) {
			dialog.findViewById(R.id.btnVip).setVisibility(View.VISIBLE);
		}
		MessageDialog.show(activity, dialog);
	}

	/** The Play Games leaderboards screen (its intent is started for result 10000). */
	public void showLeaderboard() {
		bind();
		GamesRuntime.checkReady();
		GamesClients.of(GamesRuntime.get()).getAllLeaderboardsIntent()
				.h(TaskRunners.DEFAULT, new DispatchingSuccessListener(1, activity)).e(new LeaderboardFailureListener());
	}
}
