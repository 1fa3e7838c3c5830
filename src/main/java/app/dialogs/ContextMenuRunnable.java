/*
 * Builds a two-item menu dialog and routes the pick to the activity's propose-draw or surrender
 * handler.
 */
package app.dialogs;

import elmelio.chess.R;
import menus.MenuDialog;
import menus.MenuClickListener;

/**
 * Match menu shown for the back/home key during a match: propose a draw or surrender.
 */
public final class ContextMenuRunnable implements Runnable {
	public final GameActivity activity;

	public ContextMenuRunnable(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MenuDialog menu = new MenuDialog(activity);
		menu.addItem(R.string.term_menu_propose_draw, false, false);
		menu.addItem(R.string.term_menu_surrender, false, false);
		menu.show(new MenuClickListener() {
			@Override
			public void onItemClick(int position, int stringRes) {
				// Picks are told apart by string resource rather than position, so reordering the
				// addItem calls keeps the routing right.
				if (stringRes == R.string.term_menu_propose_draw) {
					activity.btnProposeDraw_Click(null);
				} else if (stringRes == R.string.term_menu_surrender) {
					activity.btnSurrender_Click(null);
				}
			}
		});
	}
}
