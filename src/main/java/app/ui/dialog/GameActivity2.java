package app.ui.dialog;

import android.view.View;

import elmelio.chess.R;

/** The edit-position button of a saved-game row: the same action as the menu item. */
public final class GameActivity2 implements View.OnClickListener {
	public final GameMenuListener menu;

	public GameActivity2(GameMenuListener menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		menu.onItemSelected(0, R.string.term_menu_my_game_position);
	}
}
