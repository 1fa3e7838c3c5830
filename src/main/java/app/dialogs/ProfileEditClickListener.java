/*
 * Switches the personal-info dialog into edit mode. It first loads the profile backup from the
 * shared GameSettings.BackedUpInfo, or else from the "myOnlineInfoBackup" preference. Together
 * with the games count, the backup decides which of two buttons to reveal. It then replaces the
 * country text with a spinner wired to CountrySelectedListener and hides the read-only fields. The
 * avatar becomes tappable, and the custom-avatar checkbox is bound to the "ShowCustomAvatarKey"
 * preference.
 */
package app.dialogs;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;

import java.util.ArrayList;

import app.chess.game.ChessGameHost;
import app.common.Countries;
import online.OnlineInfo;
import app.util.Utils;
import elmelio.chess.R;
import elmelio.ui.games.BaseGameRepository;
import elmelio.ui.games.GameSettings;

public final class ProfileEditClickListener implements View.OnClickListener {
	public final BaseGameRepository player;
	public final OnlineInfo info;
	public final Button primaryButton;
	public final Button alternateButton;
	public final OnlineGame owner;
	public final PersonalInfoDialog dialog;

	public ProfileEditClickListener(ChessGameHost repository, OnlineInfo backedUpUserInfo2, Button button, Button button2, OnlineGame game, PersonalInfoDialog playerInfoDialog) {
		this.player = repository;
		this.info = backedUpUserInfo2;
		this.primaryButton = button;
		this.alternateButton = button2;
		this.owner = game;
		this.dialog = playerInfoDialog;
	}

	@Override
	public final void onClick(View view) {
		// The preference is parsed only while the static copy is null; a missing or empty
		// preference leaves it null.
		OnlineInfo backedUpInfo = GameSettings.BackedUpInfo;
		BaseGameRepository repository = this.player;
		if (backedUpInfo == null) {
			String s = repository.prefs.getString("myOnlineInfoBackup", null);
			if (!Utils.isNullOrEmpty(s)) {
				GameSettings.BackedUpInfo = OnlineInfo.parse(s);
			}
		}
		// The alternate button shows when there is no backup or the profile already has 20 or more
		// games; e.g. with a backup and 19 games the primary button shows. Only one of the two is
		// made visible here.
		if (GameSettings.BackedUpInfo == null || this.info.getGamesCount() >= 20) {
			this.alternateButton.setVisibility(View.VISIBLE);
		} else {
			this.primaryButton.setVisibility(View.VISIBLE);
		}
		OnlineInfo info = repository.getOnlineInfo();
		Spinner spinner = (Spinner) dialog.findViewById(R.id.countryChoice);
		// The adapter lists Countries.data.b while selection and CountrySelectedListener use
		// Countries.getCodes() positions, so both lists must share one order.
		ColoredArrayAdapter adapter = new ColoredArrayAdapter(owner.activity, android.R.layout.simple_spinner_item, (ArrayList) Countries.data.b);
		adapter.textColor = Color.parseColor("#BB330000");
		adapter.backgroundColor = Color.parseColor("#99ABAAAA");
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// The stored code is upper-cased before lookup so a lower-case country still preselects
		// its entry; an unknown code leaves the spinner at its default position.
		int index = Countries.getCodes().indexOf(info.country.toUpperCase());
		if (index >= 0) {
			spinner.setSelection(index);
		}
		spinner.setOnItemSelectedListener(new CountrySelectedListener(info, dialog));
		spinner.setVisibility(View.VISIBLE);
		dialog.findViewById(R.id.infoData).setVisibility(View.GONE);
		dialog.findViewById(R.id.fullName).setVisibility(View.INVISIBLE);
		dialog.findViewById(R.id.country).setVisibility(View.INVISIBLE);
		dialog.findViewById(R.id.imgAvatar).setOnClickListener(new AvatarClickListener(owner, dialog));
		ImageView imageView = (ImageView) dialog.findViewById(R.id.imgAvatar);
		// Without a custom avatar, a tap hint image stands in the avatar's place.
		if (!repository.hasCustomAvatar()) {
			imageView.setImageResource(R.drawable.finger_tap);
		}
		CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.chShowCustomAvatar);
		checkBox.setVisibility(View.VISIBLE);
		// The checkbox defaults to checked when the preference has never been written.
		checkBox.setChecked(repository.prefs.getBoolean("ShowCustomAvatarKey", true));
		checkBox.setOnCheckedChangeListener(new AvatarToggleListener(repository, dialog, owner));
	}
}
