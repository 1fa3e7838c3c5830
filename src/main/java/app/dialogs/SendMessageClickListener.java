/*
 * Submits the text typed in the dialog's message field to the callback exactly as entered, empty
 * text included, then dismisses the dialog.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import zg.PasswordCallback;
import elmelio.chess.R;

public final class SendMessageClickListener implements android.view.View.OnClickListener {
	public final ThemedDialog dialog;
	public final PasswordCallback messageSink;

	public SendMessageClickListener(ThemedDialog dialog, PasswordCallback messageSink) {
		this.dialog = dialog;
		this.messageSink = messageSink;
	}

	@Override
	public void onClick(View v) {
		Dialog d = dialog;
		EditText e = (EditText)d.findViewById(R.id.message);
		String text = e.getText().toString();

		messageSink.submit(text);
		d.dismiss();
	}
}
