package app.ui.dialog;

import android.view.View;

import elmelio.chess.R;

/** The delete button of a saved-game row: the same action as the menu item. */
public final class GameSettings implements View.OnClickListener {
	public final GameMenuListener menu;

	public GameSettings(GameMenuListener menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		menu.onItemSelected(0, R.string.term_button_remove);
	}
}
