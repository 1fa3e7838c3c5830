/*
 * Builds the rows of the saved-games list inside a MessageDialog. addCategoryHeader appends a bold
 * header TextView, and addGameItem appends a vertical row that holds one full-width button
 * labelled with the cleaned title and the creation time. That button's listener receives the row,
 * an engine for the game and several action objects. All of those objects share one
 * GameMenuListener, so the option row and the menu act on the same game, dialog and list. share
 * sends plain text through the system chooser, and the static fields hold view state outside any
 * dialog instance.
 */
package dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import app.chess.game.ChessGameHost;
import app.titles.TitleUtils;
import app.ui.dialog.GameActivity2;
import app.ui.dialog.GameItemClickListener;
import app.ui.dialog.GameListItemListener;
import app.ui.dialog.GameMenuListener;
import app.ui.dialog.GameSettings;
import app.ui.dialog.MoveStack;
import app.ui.dialog.ProbeSearch;
import com.google.android.gms.internal.play_billing.o1_2;
import elmelio.chess.ChessAppActivity;
import elmelio.chess.R;
import elmelio.ui.games.ImportedBoardGame;
import elmelio.ui.games.SavedBoardGame;
import tg.MessageDialog;

/**
 * Saved-games dialog: category headers and one button per game; a game button opens its action
 * menu.
 */
public final class LoadGameDialog extends MessageDialog {
	/** The option row currently open below a game (GameListItemListener). */
	public static View openMenu;
	public static RelativeLayout rowLayout;

	public LoadGameDialog(Context context, int layoutRes, int backgroundRes) {
		super(context, layoutRes, backgroundRes);
	}

	public static void addCategoryHeader(Activity activity, LinearLayout layout, String category) {
		TextView header = new TextView(activity);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the header is full width and only as tall
		// as its text.
		header.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		header.setTextColor(-12053741);
		header.setBackgroundColor(570425344);
		header.setTypeface(null, Typeface.BOLD);
		int padding = (int) o1_2.j(activity, 3.0F);
		header.setPadding(padding, padding, padding, padding);
		header.setText(category);
		layout.addView(header);
	}

	/**
	 * Each call appends to the end of layout, so rows appear in the order of the calls. Headers
	 * and games must therefore be added interleaved in display order.
	 */
	public static void addGameItem(ChessAppActivity context, ChessAppActivity activity, ChessGameHost games,
			List savedGames, SavedBoardGame game, LoadGameDialog dialog, LinearLayout layout,
			ChessAppActivity.GameMenu gameMenu) {
		LinearLayout row = new LinearLayout(context);
		row.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		row.setOrientation(LinearLayout.VERTICAL);
		Button button = new Button(context);
		button.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		button.setBackgroundResource(R.drawable.menu_dialog_button);
		// Two-line label: the cleaned title, then Created read as epoch milliseconds by new
		// Date(long), shown as a short date and time in the default locale.
		button.setText(TitleUtils.clean(game.Title) + "\n"
				+ DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(game.Created)));
		// The game button opens its option row below it: the board (a tap opens the game menu)
		// and the analyse, edit-position, rename and delete buttons (imported games: no rename, no delete).
		GameMenuListener menu = new GameMenuListener(gameMenu, game, dialog, games, context, button, savedGames,
				layout, row);
		// games.createGameEngine(game) runs once, when the row is built, not on each tap. The
		// imported-game flag is computed here from the runtime class of game.
		button.setOnClickListener(new GameListItemListener(row, button, activity, games.createGameEngine(game), games,
				new GameItemClickListener(context, activity, games, savedGames, game, dialog, layout, gameMenu, row,
						button),
				new MoveStack(menu), new GameActivity2(menu), game instanceof ImportedBoardGame, new ProbeSearch(menu),
				new GameSettings(menu)));
		// The button becomes the first child of row, and row is the view handed to the listeners,
		// so views they add to it stack under this game's button.
		row.addView(button);
		layout.addView(row);
	}

	public static void share(Activity activity, String subject, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// The subject is used both as the share subject and as the chooser's title.
		activity.startActivity(Intent.createChooser(intent, subject));
	}
}
