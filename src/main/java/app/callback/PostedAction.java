package app.callback;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import app.dialogs.GameActivity2;
import app.ui.dialog.DoubleButtonDialog;
import elmelio.chess.R;

/**
 * A UI action posted to a view or handler. kind 3: announce the text on the view (TalkBack);
 * kind 4: ask the user of the activity to review the app; kind 5: toast the text.
 */
public final class PostedAction implements Runnable {
	public final Object target;
	public final int kind;
	public final Object arg;

	public PostedAction(Object target, int kind, Object arg) {
		this.target = target;
		this.kind = kind;
		this.arg = arg;
	}

	@Override
	public void run() {
		switch (kind) {
			case 3:
				((View) target).announceForAccessibility((CharSequence) arg);
				break;
			case 4: {
				final Activity activity = (Activity) target;
				if (activity.isFinishing()) {
					return;
				}
				DoubleButtonDialog.showTwoButtonDialog(activity, R.string.term_notification_header,
						R.string.term_message_review_app, R.string.term_button_later, R.string.term_button_review,
						null, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								((GameActivity2) activity).btnReview_Click(v);
							}
						});
				break;
			}
			case 5:
				Toast.makeText(((View) target).getContext(), (CharSequence) arg, Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
