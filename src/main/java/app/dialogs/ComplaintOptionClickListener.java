/*
 * Carries out a confirmed complaint: the option id picks between reporting the opponent's avatar,
 * reporting chat, opening the blocked-players dialog, or composing a complaint email through a
 * chooser. Avatar and chat reports go through the game's sendReport with codes 1 and 2, and each
 * sets a room code naming its kind.
 */
package app.dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.my.tracker.obfuscated.ConfigValidator;

import java.util.HashSet;
import java.util.Set;

import app.chat.dialogs.BlockedPlayersDialog;
import app.common.FeatureFlags;
import app.text.Strings;
import app.time.TimeStamp;
import app.util.PlayerChecks;
import app.util.Utils;
import elmelio.chess.R;
import elmelio.ui.games.BaseGameRepository;

public final class ComplaintOptionClickListener implements View.OnClickListener {
	public final int optionId;
	public final Context context;
	public final OnlineGame gameInfo;
	public final BaseGameRepository repository;

	public ComplaintOptionClickListener(int option, BaseGameRepository repository, OnlineGame gameInfo, Context context) {
		optionId = option;
		this.repository = repository;
		this.gameInfo = gameInfo;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		final Context context = this.context;
		final OnlineGame gameInfo = this.gameInfo;
		int option = optionId;
		BaseGameRepository repository = this.repository;

		// Option ids are string resource ids, the same labels the complaint menu was built with;
		// an id outside these four is ignored.
		if (option == R.string.term_button_avatar) {
			String opponent = ((OnlineGame) gameInfo).opponent.name;
			// A blank opponent name, or one already in the avatar blacklist, does nothing, so the
			// same avatar is never reported twice.
			if (!Utils.isBlank(opponent) && !repository.prefs.getStringSet("AvatarBlackListKey", new HashSet<String>()).contains(opponent)) {
				// The stored set is copied before adding, since a set returned by
				// SharedPreferences must not be modified in place; commit writes synchronously.
				Set<String> blockedAvatars = new HashSet<>(repository.prefs.getStringSet("AvatarBlackListKey", new HashSet<String>()));
				blockedAvatars.add(opponent);
				repository.prefs.edit().putStringSet("AvatarBlackListKey", blockedAvatars).commit();
				gameInfo.sendReport(1);
				gameInfo.setRoomCode("Avatar");
			}
		} else if (option == R.string.term_button_chat) {
			// Chat is reported only when PlayerChecks allows chat with this opponent.
			if (PlayerChecks.isChatAllowed(repository, ((OnlineGame) gameInfo).opponent.name)) {
				gameInfo.sendReport(2);
				gameInfo.setRoomCode("Chat");
			}
		} else if (option == R.string.term_menu_block_player) {
			BlockedPlayersDialog.show(context, gameInfo.host, gameInfo);
		} else if (option == R.string.term_button_other) {
			// Builds the email body: the app-invite text with a store link, then Date, Me and
			// Opponent lines and a prompt to describe the problem.
			String mailDate = Strings.concat(ConfigValidator.newBuilder(ConfigValidator.newBuilder(ConfigValidator.newBuilder(FeatureFlags.instance.context.getString(R.string.term_text_try_app) + "\n\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName() + "\n\n", "\nDate: ").append(TimeStamp.now()).toString(), "\nMe: ").append(FeatureFlags.instance.getCurrentStats().fullName).toString(), "\nOpponent: ").append(((OnlineGame) gameInfo).opponent.name).toString(), "\nDescribe the problem: \n");
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Complaint");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "support@mail.example" });
			emailIntent.putExtra(Intent.EXTRA_TEXT, mailDate);
			context.startActivity(Intent.createChooser(emailIntent, "Puzzle issue"));
		}
	}
}
