/*
 * Restores the backed-up online profile. After dismissing the dialog, it loads the backup from
 * GameSettings.BackedUpInfo or, if that is null, from the "myOnlineInfoBackup" preference. It then
 * gives the backup a version one above the current profile's, installs it in the repository and
 * saves to the cloud.
 */
package app.dialogs;

import android.view.View;

import app.chess.game.ChessGameHost;
import online.OnlineInfo;
import app.util.Utils;
import elmelio.ui.games.BaseGameRepository;
import elmelio.ui.games.GameSettings;

public final class RestoreInfoClickListener implements View.OnClickListener {
	public final PersonalInfoDialog dialog;
	public final BaseGameRepository player;
	public final OnlineGame owner;

	public RestoreInfoClickListener(PersonalInfoDialog playerInfoDialog, ChessGameHost repository, OnlineGame game) {
		this.dialog = playerInfoDialog;
		this.player = repository;
		this.owner = game;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		OnlineInfo backedUpInfo = GameSettings.BackedUpInfo;
		BaseGameRepository repository = this.player;
		if (backedUpInfo == null) {
			String s = repository.prefs.getString("myOnlineInfoBackup", null);
			if (!Utils.isNullOrEmpty(s)) {
				GameSettings.BackedUpInfo = OnlineInfo.parse(s);
			}
		}
		OnlineInfo backedUpInfo2 = GameSettings.BackedUpInfo;
		OnlineInfo currentInfo = repository.getOnlineInfo();
		// The restored profile carries a version above the one it replaces, e.g. a current version
		// 7 gives the backup version 8.
		backedUpInfo2.version = currentInfo.version + 1;
		repository.setOnlineInfo(backedUpInfo2);
		owner.saveToCloud(repository, false);
	}
}
