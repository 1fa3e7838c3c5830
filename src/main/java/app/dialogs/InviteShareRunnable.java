/*
 * Shows a dialog inviting the user to share the app. The Later button gets no listener, the Share
 * button records IsAppSharedKey and sends a text intent with the app name and a store link, and a
 * visible don't-show-again box hands its changes to ShareSettingListener.
 */
package app.dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.internal.ads.PreferenceWriter;

import app.chess.game.ChessGameHost;
import app.ui.dialog.DoubleButtonDialog;
import app.ui.dialog.ShareSettingListener;
import tg.MessageDialog;
import elmelio.chess.ChessAppActivity;
import elmelio.chess.R;

public final class InviteShareRunnable implements Runnable {

	public final ChessAppActivity mainActivity;
	public final ChessAppActivity hostActivity;

	/**
	 * Two activities: the first supplies the host prefs and starts the share, the second is the
	 * context the dialog is built on.
	 */
	public InviteShareRunnable(ChessAppActivity external, ChessAppActivity hostActivity) {
		this.mainActivity = external;
		this.hostActivity = hostActivity;
	}

	@Override
	public void run() {
		final ChessAppActivity a = this.mainActivity;

		View.OnClickListener share = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final ChessAppActivity activity = a;

				// The flag is set before the chooser opens, so it stays true even when starting
				// the share fails.
				PreferenceWriter.putBoolean(activity.host.prefs, "IsAppSharedKey", true);
				try {
					Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					String shareSub = activity.host.context.getString(R.string.app_name);
					sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
					String shareBody = activity.host.context.getString(R.string.term_text_try_app) + "\n\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName();
					sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
					// The chooser title reuses the recommend-a-friend string.
					activity.startActivity(Intent.createChooser(sharingIntent, activity.host.context.getString(R.string.term_menu_recommend_friend)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		ChessGameHost prefs = a.host;
		Context context = this.hostActivity;

		DoubleButtonDialog dialog = new DoubleButtonDialog(context);
		((TextView) dialog.findViewById(R.id.header)).setText(R.string.term_notification_header);
		String message = context.getResources().getString(R.string.term_message_invite_share);
		((TextView) dialog.findViewById(R.id.message)).setText(message + "\n");
		dialog.setButton(R.id.dialogButtonA, R.string.term_button_later, null);
		dialog.setButton(R.id.dialogButtonB, R.string.term_button_share, share);
		CheckBox box = (CheckBox) dialog.findViewById(R.id.boxDontShowAgain);
		box.setText(R.string.term_message_dont_show_again);
		// The box starts unchecked every time this dialog is built.
		box.setChecked(false);
		box.setVisibility(View.VISIBLE);

		box.setOnCheckedChangeListener(new ShareSettingListener(prefs));
		MessageDialog.show(context, dialog);
	}
}
