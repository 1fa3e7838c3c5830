/*
 * Builds an option dialog at run time. Each addOption call appends one full-width button to the
 * options container of the action_dialog layout. A click passes the option's string resource id to
 * listener. The dialog closes when there is no listener or when the listener returns true.
 */
package app.ui.actions;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import elmelio.chess.R;
import tg.MessageDialog;

/**
 * Option list with a cancel button. A chosen option goes to the listener, which returns true to
 * close the dialog.
 */
public class ActionDialog extends MessageDialog {
	public ActionListener listener;
	private final LinearLayout container;

	public ActionDialog(Context context) {
		super(context, R.layout.action_dialog, R.drawable.message_box);
		container = (LinearLayout) findViewById(R.id.optionsContainer);
	}

	public void addOption(final int stringRes, boolean highlighted, boolean disabled) {
		Button button = new Button(getContext());
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the button fills the width and its height
		// fits the text.
		button.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		button.setBackgroundResource(R.drawable.menu_dialog_button);
		button.setText(stringRes);
		if (highlighted) {
			button.setTypeface(null, Typeface.BOLD);
		}
		button.setEnabled(!disabled);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so it can be set after the options are
				// added. The string id also serves as the option's identifier.
				if (listener == null || listener.onOptionSelected(stringRes)) {
					dismiss();
				}
			}
		});
		container.addView(button);
	}
}
