/*
 * A MessageDialog built from a layout and a background resource, plus one shared static click
 * listener that the chat attaches to portrait message buttons.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import tg.MessageDialog;

public final class ThemedDialog extends MessageDialog {
	public static final View.OnClickListener toggleClickListener;

	public ThemedDialog(Context context, int layoutId, int backgroundId) {
		super(context, layoutId, backgroundId);
	}

	static {
		// first tap marks a chat line, a second tap hides it
		toggleClickListener = new View.OnClickListener() {

			@Override // android.view.View.OnClickListener
			public final void onClick(View view) {
				Button button = (Button) view;
				// A button counts as marked by its highlight colour; the chat gives each new
				// bubble a different highlight, so the first tap on a chat bubble marks it.
				if (button.getHighlightColor() == 587137024) {
					button.setVisibility(View.GONE);
					return;
				}
				button.setBackgroundColor(587137024);
				button.setHighlightColor(587137024);
			}
		};
	}
}
