package tg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import core.DismissCallback;
import dialogs.DialogTracker;
import elmelio.chess.R;

/**
 * Base of the app dialogs: a title-less dialog with the given layout and window background.
 * MessageDialog(Context) is the generic box with a header, a message and an OK button.
 */
public class MessageDialog extends Dialog {

	public MessageDialog(Context context, int layoutRes, int backgroundRes) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutRes);
		getWindow().setBackgroundDrawableResource(backgroundRes);
	}

	public MessageDialog(Context context) {
		this(context, R.layout.message_dialog, R.drawable.message_box);
	}

	/** Shows the dialog unless its activity is finishing; shown dialogs are tracked. */
	public static void show(Context context, Dialog dialog) {
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		DialogTracker.track(dialog);
		dialog.show();
	}

	public static void showDialog(Context context, Dialog dialog) {
		show(context, dialog);
	}

	public static void show(Context context, int titleRes, int msgRes, int buttonRes) {
		show(context, context.getString(titleRes), context.getString(msgRes), context.getString(buttonRes));
	}

	public static void showResource(Context context, int titleRes, int msgRes, int buttonRes) {
		show(context, titleRes, msgRes, buttonRes);
	}

	public static void showError(Context context, int titleRes, int msgRes, int buttonRes) {
		show(context, titleRes, msgRes, buttonRes);
	}

	public static void show(Context context, String title, String message, String button) {
		MessageDialog dialog = new MessageDialog(context);
		((TextView) dialog.findViewById(R.id.header)).setText(title);
		((TextView) dialog.findViewById(R.id.message)).setText(message + "\n");
		Button ok = (Button) dialog.findViewById(R.id.dialogButtonOK);
		ok.setText(button);
		ok.setOnClickListener(new CloseListener(dialog, null));
		show(context, dialog);
	}

	public static void showMessage(Context context, String title, String message, String button) {
		show(context, title, message, button);
	}

	/** True for the release of a touch that is still inside the view. */
	public static boolean isClick(View view, MotionEvent event) {
		return event.getAction() == MotionEvent.ACTION_UP && event.getX() >= 0 && event.getY() >= 0
				&& event.getX() <= view.getWidth() && event.getY() <= view.getHeight();
	}

	public void showDialog() {
		show(getContext(), this);
	}

	public void setContent(int titleRes, int msgRes, boolean appendNewLine) {
		((TextView) findViewById(R.id.header)).setText(titleRes);
		String message = getContext().getString(msgRes);
		((TextView) findViewById(R.id.message)).setText(appendNewLine ? message + "\n" : message);
	}

	/** The OK button closes the dialog, then calls the callback (if any) with the dialog. */
	public void setButton(int textRes, DismissCallback callback) {
		Button ok = (Button) findViewById(R.id.dialogButtonOK);
		ok.setText(textRes);
		ok.setOnClickListener(new CloseListener(this, callback));
	}

	static final class CloseListener implements View.OnClickListener {
		final Dialog dialog;
		final DismissCallback callback;

		CloseListener(Dialog dialog, DismissCallback callback) {
			this.dialog = dialog;
			this.callback = callback;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			if (callback != null) {
				callback.onDismiss(dialog);
			}
		}
	}
}
