/*
 * Reacts to a country chosen in the spinner by writing its code into the shared OnlineInfo and
 * showing that country's display name in the dialog's country text view.
 */
package app.dialogs;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.android.gms.internal.ads.ny0;

import java.util.TreeMap;

import app.common.Countries;
import online.OnlineInfo;
import elmelio.chess.R;

public final class CountrySelectedListener implements AdapterView.OnItemSelectedListener {
	public final OnlineInfo info;
	public final PersonalInfoDialog dialog;

	public CountrySelectedListener(OnlineInfo userInfo, PersonalInfoDialog playerInfoDialog) {
		this.info = userInfo;
		this.dialog = playerInfoDialog;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		// The spinner position indexes the code list directly, so the spinner's entries must be in
		// the same order as Countries.getCodes().
		String countryIso = (String) Countries.getCodes().get(position);
		OnlineInfo info = this.info;
		// An unchanged code skips the update, which also ignores a callback that repeats the
		// current country.
		if (!info.country.equals(countryIso)) {
			info.country = countryIso;
			TextView textView = (TextView) dialog.findViewById(R.id.country);
			ny0 countryData = Countries.data;
			String code = info.country;
			// A code missing from the name map is shown as the raw code, e.g. "XX" is displayed as
			// "XX".
			String countryName = ((TreeMap) countryData.a).containsKey(code) ? (String) ((TreeMap) countryData.a).get(code) : code;
			textView.setText(countryName);
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapterView) {
	}
}
