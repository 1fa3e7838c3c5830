package app.ui.dialog;

import android.view.View;

import elmelio.chess.R;

/** The rename button of a saved-game row: the same action as the menu item. */
public final class ProbeSearch implements View.OnClickListener {
	public final GameMenuListener menu;

	public ProbeSearch(GameMenuListener menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		menu.onItemSelected(0, R.string.term_button_rename);
	}
}
