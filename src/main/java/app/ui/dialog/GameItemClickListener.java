/*
 * Opens the action menu for one saved game when its board view is tapped. onClick builds a
 * MenuDialog whose items depend on the repository's canAnalyse, canEditPosition and canExport
 * flags and on whether the game is an ImportedBoardGame. It then hands all the captured state to a
 * new GameMenuListener, which receives the chosen item's string id and performs the action.
 */
package app.ui.dialog;

import dialogs.LoadGameDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.List;

import elmelio.chess.ChessAppActivity;
import elmelio.chess.R;
import elmelio.ui.games.BaseGameRepository;
import elmelio.ui.games.ImportedBoardGame;
import elmelio.ui.games.SavedBoardGame;
import menus.MenuDialog;

// Saved-game item click listener: opens the game action menu.
public final class GameItemClickListener implements View.OnClickListener {

    /**
     * Set once in the constructor and passed unchanged to GameMenuListener each time the menu
     * opens.
     */
    private final ChessAppActivity context;
    private final BaseGameRepository games;
    private final List savedGames;
    private final SavedBoardGame game;
    private final LoadGameDialog history;
    private final LinearLayout parentLayout;
    private final ChessAppActivity.GameMenu callback;
    private final LinearLayout itemView;
    private final Button button;

    public GameItemClickListener(ChessAppActivity context1,
                                 ChessAppActivity activity1,
                                 BaseGameRepository games1,
                                 List savedGames1,
                                 SavedBoardGame game1,
                                 LoadGameDialog history1,
                                 LinearLayout parentLayout1,
                                 ChessAppActivity.GameMenu callback1,
                                 LinearLayout itemView1,
                                 Button button1) {
        this.context = context1;
        this.games = games1;
        this.savedGames = savedGames1;
        this.game = game1;
        this.history = history1;
        this.parentLayout = parentLayout1;
        this.callback = callback1;
        this.itemView = itemView1;
        this.button = button1;
    }

    @Override
    public final void onClick(View view) {
        // Builds the action menu; imported games cannot be renamed or removed.
        final SavedBoardGame game = this.game;
        boolean imported = game instanceof ImportedBoardGame;

        // Items appear in the order they are added. GameMenuListener dispatches on the item's
        // string id, not on its position, so reordering is harmless.
        final MenuDialog menu = new MenuDialog(context);

        if (games.canAnalyse) {
            menu.addItem(R.string.term_button_analyse, false, false);
        }

        // Play is the only item that is never conditional, so the menu always has at least one
        // entry.
        menu.addItem(R.string.term_button_play, false, false);

        if (!imported)
            menu.addItem(R.string.term_button_rename, false, false);

        if (games.canEditPosition) {
            menu.addItem(R.string.term_menu_my_game_position, false, false);
        }

        // Export is offered only as PGN, and GameMenuListener matches it on
        // term_button_export_to_pgn.
        if (games.canExport) {
            menu.addItem(R.string.term_button_export_to_pgn, false, false);
        }

        if (!imported)
            menu.addItem(R.string.term_button_remove, false, false);

        // A fresh GameMenuListener is created on every tap and bound to this row's game, button
        // and item view, which the remove action needs.
        menu.show(new GameMenuListener(this.callback, game, this.history, this.games, this.context, button, this.savedGames, parentLayout, itemView));
    }
}
