/*
 * Builds the profile dialog for either the local player or an opponent. create fills a four-row
 * stats table with success rate and rating, wins, losses and draws. It adds rating changes against
 * the current opponent when eloEnabled is set and opponent stats exist, and today's changes for
 * the own profile. It then sets country, avatar and name; an opponent's profile can get a
 * complaint menu and an avatar loaded from remote storage, while a signed-in own profile gets
 * edit, backup and restore buttons and saves edits on dismiss.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.internal.ads.ny0;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.TreeMap;

import app.format.BuilderUtils;
import app.tasks.PendingTask;
import app.tasks.TaskRunners;
import app.text.Strings;
import app.ui.actions.ActionCancelListener;
import app.ui.actions.ActionDialog;
import tg.MessageDialog;
import app.matchmaking.AvatarFailureListener;
import app.matchmaking.AvatarSuccessListener;
import app.matchmaking.LogUploader;
import app.matchmaking.SignInManager;
import app.common.Countries;
import core.DismissCallback;
import app.common.EloFormatter;
import app.stats.PlayerStats;
import app.util.Utils;
import elmelio.chess.R;
import elmelio.ui.games.BaseGameRepository;
import elmelio.ui.games.SavedGameInfo;

public final class PersonalInfoDialog extends MessageDialog {

	/**
	 * Static switch read by create: together with known opponent stats it turns on the
	 * rating-change cells.
	 */
	public static boolean eloEnabled;

	public PersonalInfoDialog(Context context, int contentResId, int iconPromoResId) {
		super(context, contentResId, iconPromoResId);
	}

	/**
	 * Every cell uses the same dark red text at 12 sp with small padding; the colored flag makes
	 * it bold, not a different color.
	 */
	public static void addStatCell(Context context, TableRow row, String text, boolean colored) {
		TextView textView = new TextView(context);
		textView.setText(text);
		if (colored) {
			textView.setTypeface(null, Typeface.BOLD);
		}
		textView.setTextColor(0xFF481313);
		textView.setPadding(2, 1, 2, 1);
		textView.setTextSize(12.0f);
		row.addView(textView);
	}

	/**
	 * Rows built with plain false get a faint translucent background, so alternating true and
	 * false rows form stripes.
	 */
	public static TableRow createStatRow(Context context, boolean plain) {
		TableRow row = new TableRow(context);
		row.setGravity(Gravity.LEFT);
		if (!plain) {
			row.setBackgroundColor(0x11000000);
		}

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		row.setLayoutParams(params);
		return row;
	}

	/**
	 * isProfileAccount picks the own-profile layout; stats supplies the shown numbers, myData the
	 * own name, and playerData the opponent's name and user id.
	 */
	public static PersonalInfoDialog create(
			final boolean isProfileAccount,
			final OnlineGame gameInfo,
			final BaseGameRepository repository,
			final PlayerStats stats,
			final PlayerIdentity myData,
			final PlayerIdentity playerData
	) {
		final PersonalInfoDialog dialog = new PersonalInfoDialog(gameInfo.activity, R.layout.personal_info_dialog, R.drawable.message_box);
		((Button) dialog.findViewById(R.id.dialogButtonOK)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// The rating is truncated to an integer, e.g. 1523.8 shows as 1523.
		String formattedElo = Integer.toString((int) stats.rating);
		String winsText = Integer.toString(stats.wins);
		String drawsText = Integer.toString(stats.draws);
		String lossesText = Integer.toString(stats.losses);
		final PlayerStats playerStatistics = gameInfo.opponentStats;
		PlayerStats localStatistics = repository.getCurrentStats();
		// The repository's drawAllowed flag decides whether the draws row and its rating change
		// appear.
		final boolean useElo = repository.drawAllowed;

		float winGain = 0.0f;
		float lossDrop = 0.0f;
		float drawDelta = 0.0f;
		final boolean isCompetitiveContext = eloEnabled && playerStatistics != null;
		if (isCompetitiveContext) {
			// Each delta is the rating after an assumed result minus the current rating: 1.0 for a
			// win, 0.0 for a loss, 0.5 for a draw against the opponent's rating.
			winGain = localStatistics.ratingFor(playerStatistics.rating, 1.0f) - localStatistics.rating;
			lossDrop = localStatistics.ratingFor(playerStatistics.rating, 0.0f) - localStatistics.rating;
			drawDelta = localStatistics.ratingFor(playerStatistics.rating, 0.5f) - localStatistics.rating;
		}

		String displayName = "";
		if (isProfileAccount) {
			float dayEloDelta = SavedGameInfo.getTodayAddedELO(repository.getGameHistory());
			float totalEloDelta = SavedGameInfo.getAddedELO(repository.getGameHistory());
			// Values above 99 lose their fraction; a total beyond 100 either way is not appended
			// at all, since concatenating an empty string leaves the text unchanged.
			if (totalEloDelta > 99) {
				totalEloDelta = (int) totalEloDelta;
			}
			if ((totalEloDelta > 0 && totalEloDelta > 100) || (totalEloDelta < 0 && totalEloDelta < -100)) {
				formattedElo = Strings.concat(formattedElo, "");
			} else if (totalEloDelta > 0) {
				// Rating 1500 with a total change of 42.5 gives "1500,+42.5"; zero or negative
				// changes carry their own sign, as in "1500,-3.0" or "1500,0.0".
				formattedElo = formattedElo + ",+" + totalEloDelta;
			} else {
				formattedElo = formattedElo + "," + totalEloDelta;
			}
			// Today's change is always appended, e.g. "1500,+42.5,+8.0", or ",0.0" at the end when
			// nothing changed today.
			if (dayEloDelta > 0) {
				formattedElo = formattedElo + ",+" + dayEloDelta;
			} else {
				formattedElo = formattedElo + "," + dayEloDelta;
			}

			// Today's results are counted by code, 1 win, 0 draw and -1 loss; each count above
			// zero is appended, e.g. 12 wins with 2 today show "12,+2".
			int wins = SavedGameInfo.getTodayAddedGameResults(repository.getGameHistory(), 1);
			int draws = SavedGameInfo.getTodayAddedGameResults(repository.getGameHistory(), 0);
			int losses = SavedGameInfo.getTodayAddedGameResults(repository.getGameHistory(), -1);
			if (wins > 0) {
				winsText = winsText + ",+" + wins;
			}
			if (draws > 0) {
				drawsText = drawsText + ",+" + draws;
			}
			if (losses > 0) {
				lossesText = lossesText + ",+" + losses;
			}
		}

		TableLayout table = (TableLayout) dialog.findViewById(R.id.infoData);
		Context context = dialog.getContext();
		table.setGravity(Gravity.LEFT);
		table.setStretchAllColumns(true);

		// Row names don't match their content: the first holds success rate and rating, the second
		// wins, the third losses, the fourth draws, with plain and shaded rows alternating.
		TableRow winRow = createStatRow(context, true);
		TableRow streakRow = createStatRow(context, false);
		TableRow becomeRow = createStatRow(context, true);
		TableRow lossRow = createStatRow(context, false);

		addStatCell(context, winRow, repository.context.getString(R.string.term_stats_success), false);
		// The win rate is scaled from a fraction to a percent with one decimal, so 0.537 gives
		// 53.7%.
		addStatCell(context, winRow, String.format("%.1f", stats.getWinRate() * 100.0f) + "%", true);
		addStatCell(context, winRow, repository.context.getString(R.string.term_stat_elo), false);
		addStatCell(context, winRow, formattedElo, true);

		addStatCell(context, streakRow, repository.context.getString(R.string.term_stats_won), false);
		addStatCell(context, streakRow, winsText, true);
		// With rating changes on, the second pair shows the gain for a win; otherwise it shows the
		// score.
		if (isCompetitiveContext) {
			addStatCell(context, streakRow, repository.context.getString(R.string.term_stat_elo) + "/+", false);
			addStatCell(context, streakRow, EloFormatter.format(winGain), true);
		} else {
			addStatCell(context, streakRow, repository.context.getString(R.string.term_stats_scores), false);
			addStatCell(context, streakRow, "" + stats.getScore(), true);
		}

		addStatCell(context, becomeRow, repository.context.getString(R.string.term_stats_lost), false);
		addStatCell(context, becomeRow, lossesText, true);
		// Likewise the drop for a loss, or otherwise the rank.
		if (isCompetitiveContext) {
			addStatCell(context, becomeRow, repository.context.getString(R.string.term_stat_elo) + "/-", false);
			addStatCell(context, becomeRow, EloFormatter.format(lossDrop), true);
		} else {
			addStatCell(context, becomeRow, repository.context.getString(R.string.term_stat_sponsor), false);
			addStatCell(context, becomeRow, BuilderUtils.concat(new StringBuilder(), stats.rank, ""), true);
		}

		// Without draws the first pair of cells is blank; with rating changes on but no draws the
		// row then holds only those two blank cells.
		addStatCell(context, lossRow, useElo ? repository.context.getString(R.string.term_stats_draw) : "", false);
		addStatCell(context, lossRow, useElo ? drawsText : "", true);
		if (isCompetitiveContext) {
			if (useElo) {
				addStatCell(context, lossRow, repository.context.getString(R.string.term_stat_elo) + "/=", false);
				addStatCell(context, lossRow, EloFormatter.format(drawDelta), true);
			}
		} else {
			addStatCell(context, lossRow, "", false);
			addStatCell(context, lossRow, "", true);
		}

		table.addView(winRow, new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		table.addView(streakRow, new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		table.addView(becomeRow, new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		table.addView(lossRow, new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// Only an opponent's profile can get the complaint button.
		if (!isProfileAccount) {
			Button report = (Button) dialog.findViewById(R.id.dialogButtonComplaint);
			if (androidx.emoji2.text.p_2.c) {
				report.setVisibility(View.VISIBLE);
				report.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Context menuContext = dialog.getContext();
						// Avatar reports need a remote avatar that isn't blacklisted yet; chat
						// reports need chat enabled and a message from the opponent, who must not
						// already be on the blacklist.
						boolean allowAvatarReport = stats.hasRemoteAvatar;

						ActionDialog menu = new ActionDialog(menuContext);
						((TextView) menu.findViewById(R.id.title)).setText(R.string.term_button_complaint);

						boolean allowBlocking;
						// The cast requires gameInfo to be an OnlineGame; any other type throws
						// ClassCastException.
						String opponentName = ((OnlineGame) gameInfo).opponent.name;
						allowAvatarReport = allowAvatarReport && !repository.prefs.getStringSet("AvatarBlackListKey", new HashSet<String>()).contains(opponentName);
						boolean it = false;
						if (repository.prefs.getBoolean("IsChatEnabledKey", true)) {
							ArrayList<ChatMessage> chat = (ArrayList<ChatMessage>) gameInfo.chat.c;
							if (!Utils.isBlank(opponentName)) {
								int count = chat.size();
								// Only the first message from the opponent is checked; the loop
								// stops there whether or not the opponent is blacklisted.
								for (int i = 0; i < count; i++) {
									ChatMessage item = chat.get(i);
									if (item != null) {
										String author = item.sender;
										if (!Utils.isBlank(author) && author.equals(opponentName)) {
											it = true;
											if (repository.getBlackList().contains(opponentName)) {
												it = false;
											}
											break;
										}
									}
								}
							}
						}
						allowBlocking = repository.canBlockPlayers() || androidx.emoji2.text.p_2.c;
						// Each permission is passed negated as the third argument, so a false flag
						// marks that option off; the Other option is always allowed.
						menu.addOption(R.string.term_button_avatar, false, !allowAvatarReport);
						menu.addOption(R.string.term_button_chat, false, !it);
						menu.addOption(R.string.term_menu_block_player, false, !allowBlocking);
						menu.addOption(R.string.term_button_other, false, false);

						// The menu listener asks for confirmation before
						// ComplaintOptionClickListener acts on the choice.
						menu.listener = new ComplaintMenuListener(menuContext, repository, gameInfo);

						((Button) menu.findViewById(R.id.dialogButtonCancel)).setOnClickListener(new ActionCancelListener(menu));
						menu.show();
					}

				});
			}
		}

		TextView countryView = (TextView) dialog.findViewById(R.id.country);
		// An anonymous sign-in counts only for the own profile; it hides the country, shows the
		// mask avatar and leaves out the edit buttons.
		boolean anonymousProfile = gameInfo.activity.signInManager.type == SignInManager.SignInType.Anonymous && isProfileAccount;

		String resolvedCountryName;
		String resolvedDisplayName;
		String countryCode = stats.countryCode;
		// Code XX is skipped and leaves the country view untouched; a known code shows its mapped
		// name, an unmapped code shows the code itself.
		if (!countryCode.equals("XX") && !anonymousProfile) {
			resolvedCountryName = stats.countryCode;
			ny0 countries = Countries.map;
			resolvedDisplayName = ((TreeMap) countries.a).containsKey(resolvedCountryName)
					? (String) ((TreeMap) countries.a).get(resolvedCountryName)
					: resolvedCountryName;
			countryView.setText(resolvedDisplayName);
		}

		if (isProfileAccount) {
			if (myData != null) {
				ImageView avatarView = (ImageView) dialog.findViewById(R.id.imgAvatar);
				if (anonymousProfile) {
					avatarView.setImageResource(R.drawable.avatar_mask);
				} else if (repository.hasCustomAvatar()) {
					AvatarRenderer.showRoundedAvatar(gameInfo, avatarView, repository.getCustomAvatar());
				}
				displayName = myData.name;
			}
			// Own profile (not anonymous): Edit opens the country and avatar choice and the backup
			// (reset) or restore of the online results; an edited profile is stored and sent on close.
			if (!anonymousProfile) {
				Button restore = (Button) dialog.findViewById(R.id.dialogButtonRestore);
				Button backup = (Button) dialog.findViewById(R.id.dialogButtonBackup);
				Button edit = (Button) dialog.findViewById(R.id.dialogButtonEdit);
				edit.setVisibility(View.VISIBLE);
				edit.setOnClickListener(new ProfileEditClickListener(gameInfo.host, repository.getOnlineInfo(), restore, backup, gameInfo, dialog));
				backup.setOnClickListener(new BackupInfoClickListener(dialog, gameInfo.host, gameInfo));
				restore.setOnClickListener(new RestoreInfoClickListener(dialog, gameInfo.host, gameInfo));
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface d) {
						// The country choice being visible is what marks the profile as edited
						// here.
						if (dialog.findViewById(R.id.countryChoice).getVisibility() == View.VISIBLE) {
							repository.saveOnlineInfo();
							gameInfo.syncProfile();
						}
					}
				});
			}
		} else if (playerData != null) {
			displayName = playerData.name;
			// Names starting with Guest get the mask placeholder instead of the user placeholder
			// when no remote avatar is shown.
			final boolean isGuest = displayName != null && displayName.indexOf("Guest") == 0;
			// A blacklisted name suppresses the remote avatar, so a placeholder is shown instead.
			final boolean remoteAvatar = stats.hasRemoteAvatar && !repository.prefs.getStringSet("AvatarBlackListKey", new HashSet<String>()).contains(displayName);

			final ImageView avatarView = (ImageView) dialog.findViewById(R.id.imgAvatar);
			if (!remoteAvatar) {
				if (isGuest) {
					avatarView.setImageResource(R.drawable.avatar_mask_2);
				} else {
					avatarView.setImageResource(R.drawable.avatar_user_2);
				}
			} else {
				LogUploader loader = new LogUploader();
				String playerId = playerData.userId;
				final DismissCallback callback = new DismissCallback() {
					@Override
					public void onResult(Object result) {
						// The view is looked up again when the bytes arrive, after the dialog has
						// been built.
						ImageView avatarTarget = (ImageView) dialog.findViewById(R.id.imgAvatar);
						byte[] bytes = (byte[]) result;
						InputStream imageWrapper = new ByteArrayInputStream(bytes);
						Bitmap bitmap = BitmapFactory.decodeStream(imageWrapper);
						AvatarRenderer.showRoundedAvatar(gameInfo, avatarTarget, bitmap);
					}
				};

				// Fetches avatars/<userId>.jpg with a limit of 100 KB (102400 bytes); on success
				// the bytes are decoded and drawn rounded, while failures go to
				// AvatarFailureListener.
				String avatarPath = "avatars/" + playerId + ".jpg";
				PendingTask sizedRef = loader.storage.child(avatarPath).getBytes(100 * 1024);
				AvatarSuccessListener success = new AvatarSuccessListener(callback);
				sizedRef.addSuccessListener(TaskRunners.DEFAULT, success);
				sizedRef.addFailureListener(new AvatarFailureListener());
			}
		}

		// A non-empty full name in stats overrides the name taken from myData or playerData.
		if (!Utils.isNullOrEmpty(stats.fullName)) {
			displayName = stats.fullName;
		}
		TextView nameView = (TextView) dialog.findViewById(R.id.fullName);
		nameView.setText(displayName);
		return dialog;
	}
}
