/*
 * Game-services menu handler for chess. syncAccount runs the base sync and then may start an
 * upload of a monthly sign-in log file. That happens only for a player whose email is set and not
 * excluded, and only when a preference does not say the sign-in was already logged; any exception
 * there is dropped. unlockAchievements and reportLeaderboards turn PlayerStats and the stored
 * ad-click count into achievement unlocks and leaderboard scores.
 */
package app.chess.game;

import android.view.View;

import app.bluetooth.GameMenuHandler;
import app.stats.PlayerStats;
import app.dialogs.EmailDomains;
import app.matchmaking.LogMetadata;
import app.matchmaking.LogUploader;
import app.matchmaking.MatchResultCallback;
import app.text.StringHelper;
import app.text.FileNames;
import app.time.TimeStamp;
import app.util.Utils;
import elmelio.chess.R;

import java.util.ArrayList;
import java.util.Date;

public final class PlayGamesSync extends GameMenuHandler {

	@Override
	public void syncAccount() {

		// The base sync runs before the exclusion checks, so an early return skips only the
		// logging.
		super.syncAccount();
		ChessGameHost host = this.host;

		try {
			PlayerStats stats = host.getPlayerStats();
			String email = stats.email;

			// accounts on the exclusion lists are not logged
			if (!Utils.isNullOrEmpty(email)) {
				ArrayList suffixes = EmailDomains.excludedSuffixes;
				for (int i = 0; i < suffixes.size(); i++) {
					if (email.endsWith((String) suffixes.get(i))) {
						return;
					}
				}

				ArrayList addresses = EmailDomains.excludedAddresses;
				for (int i = 0; i < addresses.size(); i++) {
					if (((String) addresses.get(i)).equals(email)) {
						return;
					}
				}
			}

			// KeySignInEmailLogged is only read here. An empty email skips the exclusion block
			// above and fails this test as well.
			if (!host.preferences.getBoolean("KeySignInEmailLogged", false)
					&& !Utils.isNullOrEmpty(stats.email)) {
				String prefix = "sign-in-v5";
				TimeStamp clock = TimeStamp.getInstance();
				StringBuilder builder = StringHelper.builderOf(prefix);
				// getYear counts from 1900 and getMonth from 0, hence the +1900 and +1. The %100
				// keeps the last digits of the year without padding.
				Date now = (Date) clock.value;
				// file name: prefix + two-digit year + "M" + month + ".txt"
				String fileName = FileNames.appendAndBuild(
						builder.append((now.getYear() + 1900) % 100).append("M"),
						now.getMonth() + 1, ".txt");

				LogUploader uploader = new LogUploader();
				// The same uploader, file name and host go both to the result callback and to the
				// metadata passed with the request.
				MatchResultCallback onResult = new MatchResultCallback(uploader, fileName, host);
				LogMetadata metadata = new LogMetadata();
				metadata.uploader = uploader;
				metadata.fileName = fileName;
				metadata.host = host;
				uploader.getLogMetadata(fileName, onResult, metadata);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * When the decor view's root is not shown, the handler marks itself inactive and reruns the
	 * activity's setup. The base result is returned either way.
	 */
	@Override
	public int onWindowCheck(boolean hasFocus) {
		int result = super.onWindowCheck(hasFocus);
		View rootView = activity.getWindow().getDecorView().getRootView();
		boolean viewVisible = rootView.isShown();
		if (!viewVisible) {
			setActive(false);
			activity.onSetup();
		}

		return result;
	}

	@Override
	public void unlockAchievements() {

		// Game-count and win thresholds are strict, but win-ratio ones are inclusive. For example,
		// 51 games at ratio 2 unlock beginner, experienced and strong player, while exactly 50
		// games unlock only beginner.
		PlayerStats stats2 = host.getPlayerStats();
		if (stats2.getGamesCount() > 10) {
			activity.unlockAchievement(activity.getString(R.string.achievement_beginner));
		}

		if (host.getPlayerStats().wins > 20) {
			activity
					.unlockAchievement(activity.getString(R.string.achievement_advanced_player));
		}

		if (host.getPlayerStats().getGamesCount() > 50) {
			activity.unlockAchievement(activity
					.getString(R.string.achievement_experienced_player));
		}

		if (host.getPlayerStats().getGamesCount() > 50 && host.getPlayerStats().getWinRatio() >= 2) {
			activity.unlockAchievement(activity.getString(R.string.achievement_strong_player));
		}

		if (host.getPlayerStats().getGamesCount() > 200 && host.getPlayerStats().getWinRatio() >= 3) {
			activity
					.unlockAchievement(activity.getString(R.string.achievement_profesional_player));
		}

		if (host.getPlayerStats().getGamesCount() > 100 && host.getPlayerStats().getWinRatio() >= 5) {
			activity.unlockAchievement(activity.getString(R.string.achievement_expert));
		}

		if (host.getPlayerStats().getGamesCount() > 500 && host.getPlayerStats().getWinRatio() >= 10) {
			activity.unlockAchievement(activity.getString(R.string.achievement_grandmaster));
		}

		// Five or more stored ad clicks unlock the sponsor achievement.
		int count = host.preferences.getInt("AdClickCountKey", 0);

		if (count >= 5) {
			activity.unlockAchievement(activity.getString(R.string.achievement_sponsor));
		}
	}

	@Override
	public void reportLeaderboards() {
		PlayerStats playerStats = host.getPlayerStats();

		// The rating is truncated to int both for the check and for the submitted score. It also
		// needs more than ten wins.
		if (((int) playerStats.rating) > 0 && playerStats.wins > 10) {
			String leaderboardId = activity
					.getString(R.string.leaderboard_elo_rating);
			activity.submitScore(leaderboardId, (int) playerStats.rating);

		}

		// Each of the other boards gets a score only when its value is positive.
		if (playerStats.getScore() > 0) {
			String leaderboardId = activity
					.getString(R.string.leaderboard_scores);
			activity.submitScore(leaderboardId, playerStats.getScore());
		}

		int count = host.preferences.getInt("AdClickCountKey", 0);

		if (count > 0) {
			String leaderboardId = activity
					.getString(R.string.leaderboard_sponsors);
			activity.submitScore(leaderboardId, host.preferences.getInt("AdClickCountKey", 0));
		}

		if (playerStats.wins > 0) {
			String leaderboardId = activity.getString(R.string.leaderboard_wins);
			activity.submitScore(leaderboardId, playerStats.wins);
		}

		if (playerStats.getGamesCount() > 0) {
			String leaderboardId = activity.getString(R.string.leaderboard_games);
			activity.submitScore(leaderboardId, playerStats.getGamesCount());
		}
	}
}
