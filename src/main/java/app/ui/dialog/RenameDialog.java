package app.ui.dialog;

import java.util.List;

import core.DismissCallback;
import dialogs.SaveGameDialog;
import elmelio.chess.ChessAppActivity;
import elmelio.chess.R;
import tg.MessageDialog;

public final class RenameDialog {
	/** The save-game dialog under a rename header; onOther gets a tapped category name. */
	public static void showRename(ChessAppActivity activity, String name, String category, List<String> categories,
			DismissCallback onRename, DismissCallback onOther) {
		MessageDialog.show(activity,
				SaveGameDialog.create(activity, R.string.term_button_rename, name, category, categories, onRename, null, onOther));
	}
}
