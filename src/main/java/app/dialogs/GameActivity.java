/*
 * Routes game-screen buttons and activity results to the online sync controller, which is null
 * when no online game is attached; several handlers check for that and do nothing. Achievements
 * and scores reach the games client only under the Google Games sign-in type. An image returned
 * for request code 10003 becomes the player's avatar. The chat dialog is built from the chat's
 * message list, and a developer menu is offered. Back and home keys can open a context match menu
 * instead of the default handling.
 */
package app.dialogs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.emoji2.text.p_2;

import com.google.android.gms.internal.ads.ChatMessageSender;
import com.google.android.gms.internal.ads.q2_2;
import com.google.android.gms.internal.ads.rs0;
import com.google.android.gms.internal.ads.u60;
import com.google.android.gms.internal.play_billing.k4_2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import app.chat.dialogs.BlockedPlayersDialog;
import app.chess.game.PlayGamesSync;
import app.common.FeatureFlags;
import app.common.BitmapUtils;
import app.games.GamesClient;
import app.games.GamesClients;
import app.games.GamesRuntime;
import app.games.ScoreSubmission;
import app.games.achievements.AchievementUnlock;
import app.matchmaking.SignInManager;
import app.text.StringBuilders;
import menus.MenuClickListener;
import menus.MenuDialog;
import app.util.Utils;
import elmelio.chess.ChessAppActivity;
import elmelio.chess.R;
import elmelio.games.services.firebase.AvatarReviewActivity;
import elmelio.ui.games.GameSettings;

public class GameActivity extends GameActivity2 {
	/**
	 * Online game controller whose activity, chat and opponent drive the handlers below; when it
	 * is null, the guarded handlers return without effect.
	 */
	public PlayGamesSync controller;

	/**
	 * An unlock is dropped silently unless a controller exists and the player signed in with the
	 * Google Games type; otherwise it is wrapped and queued on the games client after checkReady.
	 */
	public final void unlockAchievement(String achievementId) {
		PlayGamesSync playGamesSync = this.controller;
		if (playGamesSync != null && playGamesSync.activity.signInManager.type == SignInManager.SignInType.GoogleGames) {
			GamesRuntime.checkReady();
			GamesClient client = GamesClients.of(GamesRuntime.get());
			AchievementUnlock unlock = new AchievementUnlock(achievementId);
			client.enqueue(new rs0(unlock));
		}
	}

	@Override // android.app.Activity
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		PlayGamesSync playGamesSync = this.controller;
		// Only request 10003 with resultCode -1 (Activity.RESULT_OK) is handled; a bitmap under
		// the extras key "data" takes precedence over a content URI.
		if (playGamesSync != null && requestCode == 10003 && resultCode == -1) {
			Bundle extras = intent.getExtras();
			Uri data = intent.getData();
			if (extras != null) {
				playGamesSync.setAvatar((Bitmap) extras.getParcelable("data"));
				playGamesSync.syncProfile();
				Toast.makeText(playGamesSync.activity, "Your avatar is changed.", Toast.LENGTH_LONG).show();
				return;
			}
			if (data != null) {
				InputStream openInputStream2 = null;
				try {
					// The stream is read twice: first with inJustDecodeBounds to learn the size
					// without allocating pixels, then reopened, because the bounds pass consumed
					// the first stream.
					InputStream openInputStream = playGamesSync.activity.getContentResolver().openInputStream(data);
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeStream(openInputStream, null, options);
					int width = options.outWidth;
					int height = options.outHeight;
					// doubles the sample size while both halved sides stay at least 256 pixels
					int sampleSize = 1;
					// For a 1200x900 image, the first pass gives 600 and 450 and sampleSize
					// becomes 2; the second gives 300 and 225, height fails, and the decode is
					// about 600x450.
					while (true) {
						width /= 2;
						if (width < 256) {
							break;
						}
						height /= 2;
						if (height < 256) {
							break;
						}
						sampleSize *= 2;
					}
					openInputStream.close();
					openInputStream2 = playGamesSync.activity.getContentResolver().openInputStream(data);
					BitmapFactory.Options options2 = new BitmapFactory.Options();
					options2.inSampleSize = sampleSize;
					// The Rect argument is decodeStream's outPadding output; the cut comes from
					// BitmapUtils.crop, after which the uncropped bitmap is recycled to free its
					// pixels.
					Bitmap decodedBitmap = BitmapFactory.decodeStream(openInputStream2, new Rect(0, 0, 256, 256), options2);
					Bitmap croppedBitmap = BitmapUtils.crop(decodedBitmap);
					decodedBitmap.recycle();
					playGamesSync.setAvatar(croppedBitmap);
					playGamesSync.syncProfile();
					Toast.makeText(playGamesSync.activity, "Your image was cropped and avatar is changed.", Toast.LENGTH_LONG).show();
					return;
				} catch (Exception e) {
					e.printStackTrace();
					return;
				} finally {
					if (openInputStream2 != null) {
						try {
							openInputStream2.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * Uses the same gating as unlockAchievement: without a controller or the Google Games sign-in
	 * type, the score is not sent.
	 */
	public final void submitScore(String boardId, long score) {
		PlayGamesSync playGamesSync = this.controller;
		if (playGamesSync != null && playGamesSync.activity.signInManager.type == SignInManager.SignInType.GoogleGames) {
			GamesRuntime.checkReady();
			GamesClient client = GamesClients.of(GamesRuntime.get());
			ScoreSubmission submission = new ScoreSubmission(boardId, score);
			client.enqueue(new rs0(submission));
		}
	}

	@Override // android.app.Activity, android.view.KeyEvent.Callback
	public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// home and back keys are handed to the context match menu when it is enabled
		if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
			if (FeatureFlags.ShowContextMatchMenu && menuHandler.canShowMenu()) {
				// The menu is posted so it opens after the key event returns; returning true stops
				// the default back handling.
				new Handler().post(new ContextMenuRunnable(this));
				return true;
			}
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

	/**
	 * Builds and shows the chat dialog. The layout depends on orientation. Sending is enabled only
	 * for an opponent or connected device not in the visible blocked list. Each message from
	 * chat.c becomes one non-clickable Button.
	 */
	public void btnChat_Click(View view) {
		ThemedDialog themedDialog;
		PlayGamesSync playGamesSync = this.controller;
		if (playGamesSync != null) {
			final ChessAppActivity chessAppActivity = playGamesSync.activity;
			// Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; the landscape dialog is sized
			// to two thirds of the screen width, e.g. 1920 px gives 1280 px.
			boolean isLandscape = chessAppActivity.getResources().getConfiguration().orientation == 2;
			if (isLandscape) {
				themedDialog = new ThemedDialog(chessAppActivity, R.layout.chat_horizontal_dialog, R.drawable.back_toolbar_transparent);
				int widthPixels = chessAppActivity.getResources().getDisplayMetrics().widthPixels;
				Window window = themedDialog.getWindow();
				if (window != null) {
					WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
					layoutParams.copyFrom(window.getAttributes());
					layoutParams.width = (widthPixels * 2) / 3;
					window.setAttributes(layoutParams);
				}
			} else {
				themedDialog = new ThemedDialog(chessAppActivity, R.layout.chat_dialog, R.drawable.message_box);
			}
			p_2.b = 6;
			ImageButton imageButton = (ImageButton) themedDialog.findViewById(R.id.btnChatOnlineSettings);
			q2_2 chat = playGamesSync.chat;
			// HideChatSettings removes the settings button from the layout rather than disabling
			// it.
			if (!GameSettings.HideChatSettings) {
				imageButton.setOnClickListener(new ChatSettingsClickListener(chessAppActivity, playGamesSync));
			} else {
				imageButton.setVisibility(View.GONE);
			}
			((TextView) themedDialog.findViewById(R.id.header)).setText(R.string.term_chat_header);
			// over Bluetooth the opponent is the connected device
			if (playGamesSync.opponent != null || chessAppActivity.isConnected()) {
				GameSettings settings = FeatureFlags.instance;
				String opponentName = playGamesSync.opponent != null ? playGamesSync.opponent.name : chessAppActivity.connectedDeviceName;
				// A blocked opponent's messages can still be read but not answered; the OK button
				// is hidden and input disabled, as when nobody is connected.
				if (!settings.getVisibleBlockedPlayers().contains(opponentName)) {
					ChatMessageSender messageSender = new ChatMessageSender(playGamesSync, chessAppActivity);
					Button button = (Button) themedDialog.findViewById(R.id.dialogButtonA);
					button.setText(R.string.term_button_ok);
					button.setOnClickListener(new SendMessageClickListener(themedDialog, messageSender));
				} else {
					((Button) themedDialog.findViewById(R.id.dialogButtonA)).setVisibility(View.GONE);
					((EditText) themedDialog.findViewById(R.id.message)).setEnabled(false);
				}
			} else {
				((Button) themedDialog.findViewById(R.id.dialogButtonA)).setVisibility(View.GONE);
				((EditText) themedDialog.findViewById(R.id.message)).setEnabled(false);
			}
			Button button2 = (Button) themedDialog.findViewById(R.id.dialogButtonB);
			button2.setText(R.string.term_button_cancel);
			button2.setOnClickListener(new DismissClickListener(themedDialog));
			LinearLayout linearLayout = (LinearLayout) themedDialog.findViewById(R.id.chatContainer);
			// Bubbles alternate sides by list slot; alignLeft flips even for null entries, so a
			// skipped null still advances the alternation.
			Iterator it = ((ArrayList) chat.c).iterator();
			boolean alignLeft = true;
			while (it.hasNext()) {
				ChatMessage message = (ChatMessage) it.next();
				if (message != null) {
					String sender = message.sender;
					ArrayList messages = (ArrayList) chat.c;
					// the sender's name is shown only on the first message from that sender
					boolean repeatedSender = false;
					if (!Utils.isBlank(sender)) {
						// For senders A, B, A, the third message finds A at index 0 and is shown
						// without a name prefix.
						for (int i = 0; i < messages.indexOf(message); i++) {
							ChatMessage earlierMessage = (ChatMessage) messages.get(i);
							if (earlierMessage != null) {
								String earlierSender = earlierMessage.sender;
								if (!Utils.isBlank(earlierSender) && earlierSender.equals(sender)) {
									repeatedSender = true;
									break;
								}
							}
						}
					}
					Spanned fromHtml;
					if (repeatedSender || Utils.isBlank(sender)) {
						fromHtml = Html.fromHtml(message.text);
					} else {
						// The sender name is HTML-escaped so its characters show literally inside
						// the bold prefix.
						fromHtml = Html.fromHtml(StringBuilders.of("<b>", TextUtils.htmlEncode(sender), "</b>: ").append(message.text).toString());
					}
					// Only portrait bubbles get the shared tap-to-mark-then-hide listener.
					View.OnClickListener onClickListener = isLandscape ? null : ThemedDialog.toggleClickListener;
					LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
					if (alignLeft) {
						layoutParams2.setMargins(0, k4_2.d(1), k4_2.d(20), 0);
					} else {
						layoutParams2.setMargins(k4_2.d(20), k4_2.d(1), 0, 0);
					}
					Button button3 = new Button(chessAppActivity);
					button3.setLayoutParams(layoutParams2);
					button3.setClickable(false);
					button3.setTextColor(-12053741);
					button3.setTextSize(14.0f);
					button3.setGravity(3);
					// Left and right bubbles use different background colours, and the highlight
					// colour is set to match; ThemedDialog's toggle listener compares that
					// highlight against its own marker colour.
					button3.setBackgroundColor(alignLeft ? 570425344 : 1426063360);
					int highlightColor = 1426063360;
					if (alignLeft) {
						highlightColor = 570425344;
					}
					button3.setHighlightColor(highlightColor);
					int padding = k4_2.d(2);
					button3.setPadding(padding, padding, padding, padding);
					button3.setText(fromHtml);
					if (onClickListener != null) {
						button3.setOnClickListener(onClickListener);
					}
					linearLayout.addView(button3);
				}
				alignLeft = !alignLeft;
			}
			ScrollView scrollView = (ScrollView) themedDialog.findViewById(R.id.chatScroll);
			if (scrollView != null) {
				scrollView.post(new u60(6, scrollView));
			}
			themedDialog.show();
		}
	}

	/**
	 * Developer-only menu. For other players no items are added, and the method returns before
	 * showing an empty menu. Items are identified by their string resource ids, which the
	 * selection listener compares against.
	 */
	public void btnDeveloper_Click(View view) {
		MenuDialog menuBuilder = new MenuDialog(this);
		if (this.controller.activity.isDeveloper()) {
			menuBuilder.addItem(R.string.term_button_stats_reset, false, false);
			menuBuilder.addItem(R.string.term_setting_blocked_players, false, false);
			menuBuilder.addItem(R.string.term_menu_manage_avatars, false, false);
		}
		if (menuBuilder.itemCount == 0) {
			return;
		}
		menuBuilder.show(new MenuClickListener() {
			@Override
			public final void onItemSelected(int position, int itemId) {
				GameActivity activity = GameActivity.this;
				if (itemId == R.string.term_button_stats_reset) {
					activity.controller.resetStats();
					return;
				}
				if (itemId == R.string.term_setting_blocked_players) {
					PlayGamesSync playGamesSync = activity.controller;
					BlockedPlayersDialog.show(activity, playGamesSync.host, playGamesSync);
					return;
				}
				if (itemId == R.string.term_menu_manage_avatars) {
					activity.startActivity(new Intent(activity, AvatarReviewActivity.class));
				}
			}
		});
	}

	/**
	 * These button handlers forward to the controller and do nothing when no online game is
	 * attached.
	 */
	public void btnProposeDraw_Click(View view) {
		PlayGamesSync playGamesSync = this.controller;
		if (playGamesSync != null) {
			playGamesSync.proposeDraw();
		}
	}

	public void btnRematch_Click(View view) {
		PlayGamesSync playGamesSync = this.controller;
		if (playGamesSync != null) {
			playGamesSync.requestRematch();
		}
	}

	public void btnSurrender_Click(View view) {
		PlayGamesSync playGamesSync = this.controller;
		if (playGamesSync != null) {
			playGamesSync.onExitRequested();
		}
	}
}
