/*
 * Turns a picked complaint-menu option into a confirmation dialog; the chosen action id,
 * repository, game and context go to a ComplaintOptionClickListener that runs when the user
 * confirms.
 */
package app.dialogs;

import android.content.Context;

import app.ui.actions.ActionListener;
import app.ui.dialog.ConfirmDialog;
import elmelio.chess.R;
import elmelio.ui.games.BaseGameRepository;

public final class ComplaintMenuListener implements ActionListener {

	public final BaseGameRepository repository;
	public final OnlineGame gameInfo;
	public final Context context;

	public ComplaintMenuListener(Context context, BaseGameRepository repository, OnlineGame gameInfo) {
		this.context = context;
		this.repository = repository;
		this.gameInfo = gameInfo;
	}

	@Override
	public boolean onOptionSelected(int action) {
		final int receivedAction = action;
		final BaseGameRepository repo = repository;
		final OnlineGame currentgame = gameInfo;
		final Context context = this.context;

		ConfirmDialog.showConfirm(
				context,
				R.string.term_button_complaint,
				new ComplaintOptionClickListener(receivedAction, repo, currentgame, context));
		// Returning true tells the ActionListener caller that the option was handled.
		return true;
	}
}
