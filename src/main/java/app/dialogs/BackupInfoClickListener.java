/*
 * Asks the player to confirm, then backs up the current online profile. On confirm it dismisses
 * the personal-info dialog and serializes the repository's online info once. It keeps a parsed
 * copy in the shared GameSettings.BackedUpInfo, stores the same JSON under the
 * "myOnlineInfoBackup" preference, and saves to the cloud.
 */
package app.dialogs;

import android.view.View;

import app.chess.game.ChessGameHost;
import online.OnlineInfo;
import app.ui.dialog.ConfirmDialog;
import elmelio.chess.R;
import elmelio.ui.games.BaseGameRepository;
import elmelio.ui.games.GameSettings;

public final class BackupInfoClickListener implements View.OnClickListener {
	public final PersonalInfoDialog dialog;
	public final BaseGameRepository player;
	public final OnlineGame owner;

	public BackupInfoClickListener(PersonalInfoDialog playerInfoDialog, ChessGameHost repository, OnlineGame game) {
		this.dialog = playerInfoDialog;
		this.player = repository;
		this.owner = game;
	}

	@Override
	public final void onClick(View view) {
		PersonalInfoDialog playerInfoDialog = dialog;
		ConfirmDialog.showConfirm(playerInfoDialog.getContext(), R.string.term_button_stats_reset, new View.OnClickListener() {

			@Override // android.view.View.OnClickListener
			public final void onClick(View view2) {
				dialog.dismiss();
				BaseGameRepository repository = player;
				// One serialized string feeds both the in-memory copy and the preference, so
				// readers that fall back to the preference get the same data as the static field.
				String json = repository.getOnlineInfo().serialize(true, true);
				GameSettings.BackedUpInfo = OnlineInfo.parse(json);
				// commit() writes synchronously, so the backup is stored before the cloud save
				// starts.
				repository.prefs.edit().putString("myOnlineInfoBackup", json).commit();
				owner.saveToCloud(repository, true);
			}
		});
	}

}
