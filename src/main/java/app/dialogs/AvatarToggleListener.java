/*
 * Reacts to the custom-avatar checkbox: the checked state is stored under the ShowCustomAvatarKey
 * preference, then the dialog's avatar image is updated to match.
 */
package app.dialogs;

import android.widget.CompoundButton;
import android.widget.ImageView;

import com.google.android.gms.internal.ads.PreferenceWriter;

import elmelio.chess.R;
import elmelio.ui.games.BaseGameRepository;

public final class AvatarToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {

	public final BaseGameRepository repository;
	public final PersonalInfoDialog dialog;
	public final OnlineGame gameInfo;

	public AvatarToggleListener(BaseGameRepository repository, PersonalInfoDialog dialog, OnlineGame gameInfo) {
		this.repository = repository;
		this.dialog = dialog;
		this.gameInfo = gameInfo;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		final BaseGameRepository prefs = repository;
		PreferenceWriter.putBoolean(prefs.prefs, "ShowCustomAvatarKey", isChecked);
		ImageView avatarView = (ImageView) dialog.findViewById(R.id.imgAvatar);
		// Checking the box with no stored custom avatar leaves the current image as it is;
		// unchecking falls back to the finger_tap drawable.
		if (isChecked) {
			if (prefs.hasCustomAvatar()) {
				AvatarRenderer.showRoundedAvatar(gameInfo, avatarView, prefs.getCustomAvatar());
			}
		} else {
			avatarView.setImageResource(R.drawable.finger_tap);
		}
	}
}
