/*
 * Carries out the action picked from a saved game's menu. onItemSelected compares the selected
 * string id with each menu label. Play loads the game into the host's game fragment. Analyse and
 * position editing first store the game, in games.currentGame or through
 * FeatureFlags.saveComposedGame, and then start an activity. Rename opens RenameDialog with
 * callbacks. The export branches build PGN-style text from a freshly created game engine and share
 * it. Remove deletes the game and its row. Play, analyse and position editing close the history
 * dialog; rename, export and remove leave it open.
 */
package app.ui.dialog;

import dialogs.LoadGameDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.internal.ads.RenameOkCallback;
import com.google.android.gms.internal.ads.z1_2;
import com.my.tracker.obfuscated.ConfigValidator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ads.runtime.ParserValidator;
import ae.PgnText;
import app.util.Utils;
import app.titles.TitleUtils;
import d.PgnHeader;
import app.chessboard.GameScreen;
import elmelio.chess.ChessAppActivity;
import elmelio.chess.R;
import elmelio.ui.games.BaseGameRepository;
import elmelio.ui.games.BoardGameReviewActivity;
import elmelio.ui.games.ComposeBoardActivity;
import elmelio.ui.games.ImportedBoardGame;
import elmelio.ui.games.PgnGame;
import elmelio.ui.games.SavedBoardGame;
import app.dialogs.GameActivity2;
import app.common.FeatureFlags;
import tg.MessageDialog;
import menus.MenuClickListener;

// Saved-game context menu handler.
public final class GameMenuListener implements MenuClickListener {

    /**
     * Captured by GameItemClickListener. button is used only by the rename callback, and
     * parentLayout with itemView only to drop the row on remove.
     */
    private final ChessAppActivity.GameMenu callback;
    private final SavedBoardGame game;
    private final LoadGameDialog history;
    private final BaseGameRepository games;
    private final ChessAppActivity activity;
    private final Button button;
    private final List savedGames;
    private final LinearLayout parentLayout;
    private final LinearLayout itemView;

    public GameMenuListener(ChessAppActivity.GameMenu callback1, SavedBoardGame game1, LoadGameDialog history1,
                            BaseGameRepository games1, ChessAppActivity activity1, Button button1,
                            List savedGames1,
                            LinearLayout parentLayout1,
                            LinearLayout itemView1) {
        this.callback = callback1;
        this.game = game1;
        this.history = history1;
        this.games = games1;
        this.activity = activity1;
        this.button = button1;
        this.savedGames = savedGames1;
        this.parentLayout = parentLayout1;
        this.itemView = itemView1;
    }

    /**
     * btn is the selected item's string id and is matched against the labels GameItemClickListener
     * added; an id that matches no branch does nothing.
     */
    @Override
    public final void onItemSelected(int resId, int btn) {
        LoadGameDialog dialog = this.history;
        SavedBoardGame game = this.game;
        if (btn == R.string.term_button_play) {
            ChessAppActivity.GameMenu gameMenu = this.callback;
            // If loading throws, an error dialog is shown on the host's context and the stack
            // trace is printed instead of crashing.
            try {
                GameActivity2 host = gameMenu.outer;
                host.gameFragment.loadGame(game);
            } catch (Exception e) {
                MessageDialog.showError(gameMenu.context, R.string.term_error_header, R.string.term_error_message_imposible_load_game, R.string.term_button_cancel);
                e.printStackTrace();
            }

            // Runs after both success and failure, so the history dialog always closes after play.
            dialog.dismiss();
        } else {
            BaseGameRepository games = this.games;
            ChessAppActivity activity = this.activity;
            if (btn == R.string.term_button_analyse) {
                // The game is stored on the repository before BoardGameReviewActivity is started.
                games.currentGame = game;
                activity.startActivity(new Intent(activity, BoardGameReviewActivity.class));
                dialog.dismiss();
            } else if (btn == R.string.term_button_rename) {
                List<String> categories = games.getCategories();
                // TitleUtils derives the dialog's title and message from the game's current title,
                // and the repository's category list is passed along. RenameOkCallback receives
                // the game, the repository and the row button; z1_2 receives the repository.
                RenameDialog.showRename(activity, TitleUtils.renameTitle(game.Title), TitleUtils.renameMessage(game.Title), categories, new RenameOkCallback(game, games, button), new z1_2(games));
            } else if (btn == R.string.term_menu_my_game_position) {
                // The game is saved as the composed game before the editor activity is started.
                FeatureFlags.instance.saveComposedGame(game);
                Intent intent;
                // With no activityClass set on the repository, ComposeBoardActivity is used;
                // otherwise the repository's own class is launched.
                if (games.activityClass == null) {
                    intent = new Intent(activity, ComposeBoardActivity.class);
                } else {
                    intent = new Intent(activity, games.activityClass);
                }

                activity.startActivity(intent);
                dialog.dismiss();
            } else if (btn == R.string.term_button_export_to_pdn) {
                // Builds the export through a PgnGame object rather than by appending text by
                // hand.
                GameScreen engine = games.createGameEngine(game);
                // The player's name goes on the side given by MyColorIsWhite. For example, with
                // MyColorIsWhite false the opponent becomes White and the player Black.
                String white = game.MyColorIsWhite ? games.getPlayer().name : game.OpponentName;
                String black = game.MyColorIsWhite ? game.OpponentName : games.getPlayer().name;
                String fen = engine.moveHistory.getFen();
                PgnGame pgnGame = new PgnGame();
                // Each default set here is overwritten below. For an ImportedBoardGame, White,
                // Black and Result end up null instead of "?" or "*".
                pgnGame.Site = "?";
                pgnGame.Date = "????.??.??";
                pgnGame.White = "?";
                pgnGame.Black = "?";
                pgnGame.Result = "*";
                pgnGame.FEN = "";
                pgnGame.moves = "";
                pgnGame.Event = game.Title;
                pgnGame.Site = "pub:" + activity.getPackageName();
                long created = game.Created;
                Date date = new Date(created);
                // Created is taken as epoch milliseconds and formatted in the default time zone as
                // year.month.day with 24-hour time.
                pgnGame.Date = (new SimpleDateFormat("yyyy.MM.dd HH:mm:ss")).format(date);
                pgnGame.White = white;
                pgnGame.Black = black;
                pgnGame.Result = "*";
                if (game instanceof ImportedBoardGame) {
                    pgnGame.White = null;
                    pgnGame.Black = null;
                    pgnGame.Result = null;
                }

                pgnGame.FEN = fen;
                String moves = engine.moveHistory.getMoves();
                // Null or empty move text is kept as it is; any other text goes through
                // PgnText.orDefault with "*".
                if (!Utils.isNullOrEmpty(moves)) {
                    moves = PgnText.orDefault(moves, "*");
                }

                pgnGame.moves = moves;
                // The text from PgnGame.toString is shared under the game's title through
                // LoadGameDialog.share.
                String finalGameText = pgnGame.toString();
                LoadGameDialog.share(activity, game.Title, finalGameText);
            } else if (btn == R.string.term_button_export_to_pgn) {
                // Writes the tag section by hand in this order: Site, Event, Date, White, Black,
                // Result, FEN. The move text is appended right after the closing FEN line.
                GameScreen engine = games.createGameEngine(game);
                String white = game.MyColorIsWhite ? games.getPlayer().name : game.OpponentName;
                String black = game.MyColorIsWhite ? game.OpponentName : games.getPlayer().name;
                String fen = engine.moveHistory.getFen();
                // The Site value is built around the app's package name.
                StringBuilder builder = PgnHeader.begin("[Site \"", "Chess online by Alex Example (https://play.google.com/store/apps/details?id=" + activity.getPackageName() + ")", "\"]\n");
                String event = "";
                // When the title is null or empty, an empty string is appended, so the Event tag
                // is left out entirely.
                builder.append(!Utils.isNullOrEmpty(game.Title) ? ParserValidator.appendBoth(new StringBuilder("[Event \""), game.Title, "\"]\n") : event);
                builder.append("[Date \"");
                long created = game.Created;
                Date date = new Date(created);
                builder.append(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(date));
                builder.append("\"]\n[White \"");
                builder.append(white);
                // Unlike the PgnGame branch, Result is always written as "*", and White and Black
                // are written even for imported games.
                ConfigValidator.appendAll(builder, "\"]\n[Black \"", black, "\"]\n[Result \"*\"]\n[FEN \"", fen);
                builder.append("\"]\n");
                String moves = engine.moveHistory.getMoves();
                // Same move handling as the other export: null or empty text is kept, anything
                // else goes through PgnText.orDefault with "*".
                builder.append(!Utils.isNullOrEmpty(moves) ? PgnText.orDefault(moves, "*") : moves);
                String pgn = builder.toString();
                LoadGameDialog.share(activity, game.Title, pgn);
            } else if (btn == R.string.term_button_remove) {
                // Removes the game from the list and its category (which saves), then its row from
                // the layout. The history dialog stays open.
                games.removeGame(game);
                this.parentLayout.removeView(this.itemView);
            }

        }
    }
}
