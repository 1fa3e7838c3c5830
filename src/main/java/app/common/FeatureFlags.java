package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.view.accessibility.AccessibilityManager;

import app.chess.game.ChessGameHost;
import app.stats.PlayerStats;
import elmelio.chess.ChessAppActivity;
import online.OnlineInfo;

/**
 * Base of the settings host (FeatureFlags > GameSettings > BaseGameRepository > ChessGameHost) and
 * holder of the app-wide switches. Settings live in the "Preferences" SharedPreferences.
 */
public abstract class FeatureFlags {
	/** The one settings host, set by ChessAppActivity.onCreate. */
	public static ChessGameHost instance;
	public static final FeatureFlags DEFAULT = new FeatureFlags() {
	};

	public static boolean onlineMode;
	public static boolean remoteMode;
	public static boolean chessMode;
	public static boolean setupDone;
	// surrender and draw buttons in a game against a remote opponent
	public static boolean enabled = true;
	public static boolean overrideWin;
	public static boolean singlePlayerLocked;
	public static boolean showPlainLevel;
	public static boolean talkBackAvailable = true;
	public static boolean suppressed;
	public static boolean undoAvailable = true;
	public static boolean HideChatSettings;
	public static boolean ShowContextMatchMenu;
	public static OnlineInfo BackedUpInfo;

	public SharedPreferences prefs;
	public SharedPreferences preferences;
	public Context context;
	public Context appContext;
	public Resources resources;
	public ChessAppActivity activity;
	public AudioManager audioManager;
	public AccessibilityManager accessibilityManager;
	public ConnectivityManager connectivityManager;

	// Set by ChessAppActivity.onCreate.
	public boolean undoAllowed, hintAllowed, surrenderAllowed, drawAllowed, showAttackedPieces;
	public boolean hintsAvailable, animationsEnabled, notationEnabled, customSkins;
	public boolean showCoordinates, showMoveHistory, showTimer, showCapturedPieces;
	public boolean vibrationEnabled, confirmMoves, compositionsEnabled;
	public int gameMode, startScreen, selectedGameIndex;
	public Object lastOpponent, pendingGame, lastResult, lastMessage, lastError;

	// Read by the dialogs.
	public boolean dialogsEnabled = true;
	public boolean parentalControlAvailable = true;
	public boolean onlineEnabled = true;
	public boolean bluetoothEnabled = true;
	public boolean biggerFiguresDefault;
	public boolean highlightCellsAvailable = true;
	public boolean boardFrameAvailable = true;
	public boolean singlePlayerHidden;
	public boolean markLastMoveAvailable = true;
	public boolean difficultyAvailable = true;
	public boolean showTimes = true;
	public boolean showDraws = true;
	public boolean canAnalyse = true;
	public boolean canEditPosition = true;
	public boolean canExport = true;

	public boolean inGame;
	public int launchCount;
	public PlayerStats playerStats;
	public final Config config = new Config();

	/** In-memory unlock state; the stored one is the "AppUnlocked" preference. */
	public static final class Config {
		public boolean unlocked;
	}

	public static String getText(int resId, Context context) {
		return context.getString(resId);
	}

	public static String getString(int resId, Context context) {
		return getText(resId, context);
	}

	public static String getLocalizedString(int resId, Context context) {
		return getText(resId, context);
	}

	public static String resolveString(int resId, Context context) {
		return getText(resId, context);
	}

	/**
	 * True when at least the given number of seconds passed since the ad SDKs were last launched
	 * or loaded.
	 */
	public static boolean hasIntervalPassed(Activity activity, int seconds) {
		SharedPreferences p = activity.getSharedPreferences("Preferences", 0);
		long last = Math.max(p.getLong("KEY_ADS_SKD_LAUNCH_TIME", 0), p.getLong("KEY_ADMOB_SKD_LOAD_TIME", 0));
		return System.currentTimeMillis() - last >= seconds * 1000L;
	}

	public boolean isBlindMode() {
		return prefs.getBoolean("TalkBackKey2", isTouchExplorationOn());
	}

	public boolean isBlindModeOn() {
		return isBlindMode();
	}

	public boolean isAppUnlocked() {
		return config.unlocked || prefs.getBoolean("AppUnlocked", false);
	}

	/** Blind mode hides the ad banners. */
	public boolean isAdsDisabled() {
		return isBlindMode();
	}

	public boolean isAdFree() {
		return isAppUnlocked();
	}

	/** Interstitials stay off while a parental-control password is set. */
	public boolean isRestricted() {
		String psw = prefs.getString("ParentalControlPsw", "");
		return psw != null && psw.length() > 0;
	}

	public long timeSinceLastAd() {
		return System.currentTimeMillis() - prefs.getLong("LastAdShownTime", 0);
	}

	public void markShown() {
		prefs.edit().putLong("LastAdShownTime", System.currentTimeMillis()).commit();
	}

	public void onImpression() {
		markShown();
	}

	public boolean isTalkBackAvailable() {
		return talkBackAvailable && accessibilityManager != null;
	}

	public boolean isTouchExplorationOn() {
		return false;
	}

	public boolean isTalkBackActive() {
		return isTouchExplorationOn();
	}

	/** Spoken move descriptions are built only while an accessibility service runs. */
	public boolean isEnabled() {
		return accessibilityManager != null && accessibilityManager.isEnabled();
	}

	public boolean isBoardReversed() {
		return prefs.getBoolean("BoardFlipped", false);
	}

	public void setBoardFlipped(boolean flipped) {
		prefs.edit().putBoolean("BoardFlipped", flipped).commit();
	}

	/** Counts the launches: the first call on a new host adds one to the stored count. */
	public int getLaunchCount() {
		if (launchCount == 0) {
			launchCount = prefs.getInt("LaunchCount", 0) + 1;
			prefs.edit().putInt("LaunchCount", launchCount).commit();
		}
		return launchCount;
	}

	/** One-shot flags (share and review dialogs) are on until set off. */
	public boolean getFlag(String key) {
		return prefs.getBoolean(key, true);
	}

	public boolean isPending(String key) {
		return getFlag(key);
	}

	public void setFlag(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public PlayerStats getPlayerStats() {
		if (playerStats == null) {
			playerStats = new PlayerStats();
		}
		return playerStats;
	}

	public PlayerStats getCurrentStats() {
		return getPlayerStats();
	}

	public PlayerStats getRating() {
		return getPlayerStats();
	}

	public PlayerStats getPlayer() {
		return getPlayerStats();
	}

	public void setInGame(boolean value) {
		inGame = value;
	}

	public void reset() {
		inGame = false;
	}

	public Config getConfig() {
		return config;
	}

	public boolean canFilterOpponents() {
		return isAppUnlocked();
	}

	public boolean canBlockPlayers() {
		return isAppUnlocked();
	}

	public int getWhiteSquareColor() {
		return 0;
	}

	public int getBlackSquareColor() {
		return 0;
	}

	public int getWhiteNewGameTitle() {
		return 0;
	}

	public int getBlackNewGameTitle() {
		return 0;
	}
}
