/*
 * Builds the save or rename dialog from its layout. create sets the header, fills the title and
 * category fields, adds one button per known category and wires OK and cancel. show uses the
 * save-game header with no category callback and passes the dialog to MessageDialog.show. Every
 * callback is reached only through onDismiss and may be null.
 */
package dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.titles.TitleUtils;
import core.DismissCallback;
import elmelio.chess.R;
import tg.MessageDialog;

/**
 * Title and category entry for saving (and renaming) a game. OK closes the dialog and passes
 * String[]{full title with category, category} to onOk; cancel passes null to onCancel; a tapped
 * category name goes to onCategory.
 */
public final class SaveGameDialog extends MessageDialog {

	public SaveGameDialog(Context context) {
		super(context, R.layout.save_game_dialog, R.drawable.message_box);
	}

	public static void show(Activity activity, String title, String category, List<String> categories,
			DismissCallback onOk, DismissCallback onCancel) {
		MessageDialog.show(activity, create(activity, R.string.term_menu_save_game, title, category, categories, onOk, onCancel, null));
	}

	public static SaveGameDialog create(Context context, int headerRes, String title, String category,
			List<String> categories, final DismissCallback onOk, final DismissCallback onCancel,
			final DismissCallback onCategory) {
		final SaveGameDialog dialog = new SaveGameDialog(context);
		((TextView) dialog.findViewById(R.id.header)).setText(headerRes);
		final EditText titleView = (EditText) dialog.findViewById(R.id.gameTitle);
		final EditText categoryView = (EditText) dialog.findViewById(R.id.gameCategory);
		titleView.setText(title);
		categoryView.setText(category);
		LinearLayout list = (LinearLayout) dialog.findViewById(R.id.categoryList);
		// Buttons follow the order of categories; an empty list adds none.
		for (final String name : categories) {
			Button button = new Button(context);
			button.setBackgroundResource(R.drawable.menu_dialog_button);
			button.setText(name);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap only fills the category field: the title stays as typed and the dialog
					// stays open.
					categoryView.setText(name);
					if (onCategory != null) {
						onCategory.onDismiss(name);
					}
				}
			});
			list.addView(button);
		}
		dialog.findViewById(R.id.dialogButtonOK).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields are read when OK is pressed, so later edits count. The trimmed
				// category is used to compose the title and is also returned on its own.
				String category = categoryView.getText().toString().trim();
				String title = TitleUtils.compose(titleView.getText().toString().trim(), category);
				// The dialog is closed before onOk runs, so the callback works with it already
				// dismissed.
				dialog.dismiss();
				if (onOk != null) {
					onOk.onDismiss(new String[] { title, category });
				}
			}
		});
		dialog.findViewById(R.id.dialogButtonCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (onCancel != null) {
					// Cancel passes null rather than an array, so nothing typed is reported.
					onCancel.onDismiss(null);
				}
			}
		});
		return dialog;
	}
}
