/*
 * Checks the option row that the saved-games dialog opens under a game's button. Two games are put
 * straight into the host's list, one of them an ImportedBoardGame; then the test opens the main
 * menu, then "Load game", and clicks each game's button. A row is a LinearLayout holding the game
 * button and, as its second child, the RelativeLayout of options, so children are counted and
 * clicked by index. Opening one row hides the row opened before it.
 */
package elmelio.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import elmelio.ui.games.ImportedBoardGame;
import elmelio.ui.games.SavedBoardGame;

/** The saved-game list: a game's button opens its option row (board and quick buttons). */
@RunWith(RobolectricTestRunner.class)
public class SavedGameRowTest {
    private static final String START = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1";

    @Test
    public void gameButtonOpensItsRowBoardOpensTheMenuDeleteRemovesTheGame() {
        ChessAppActivity activity = MainScreen.start();
        // Games are added to the host's list directly, without the save flow, so the dialog lists
        // them under exactly these titles.
        SavedBoardGame game = new SavedBoardGame();
        game.Title = "Club game";
        game.BoardData = START;
        SavedBoardGame imported = new ImportedBoardGame();
        imported.Title = "Imported game";
        imported.BoardData = START;
        activity.host.getSavedGames().add(game);
        activity.host.getSavedGames().add(imported);

        activity.findViewById(R.id.btnMenu).performClick();
        MainScreen.idle();
        button(MainScreen.dialog().getWindow().getDecorView(), "Load game").performClick();
        MainScreen.idle();
        Dialog load = MainScreen.dialog();

        Button gameButton = button(load.getWindow().getDecorView(), "Club game");
        gameButton.performClick();
        MainScreen.idle();
        // The row holds the game's button at index 0 and its options at index 1, so the count
        // below depends on that order.
        LinearLayout row = (LinearLayout) gameButton.getParent();
        RelativeLayout options = (RelativeLayout) row.getChildAt(1);
        // the board, then analyse, edit position, rename, delete
        assertEquals(5, options.getChildCount());

        // an imported game gets no rename and no delete button
        Button importedButton = button(load.getWindow().getDecorView(), "Imported game");
        importedButton.performClick();
        MainScreen.idle();
        // The imported game's row has 3 children, 2 fewer than a saved game's, and opening it
        // hides the first row's options.
        assertEquals(3, ((ViewGroup) ((ViewGroup) importedButton.getParent()).getChildAt(1)).getChildCount());
        assertEquals(View.GONE, options.getVisibility());

        // A second click on the first game's button shows its options again, so its board (child
        // 0) can be clicked.
        gameButton.performClick();
        options.getChildAt(0).performClick();
        MainScreen.idle();
        assertNotNull(button(MainScreen.dialog().getWindow().getDecorView(), "Play"));
        MainScreen.dialog().dismiss();

        // Child 4, delete, takes the game out of the host's list and takes its row out of the
        // dialog, leaving the row with no parent.
        options.getChildAt(4).performClick();
        MainScreen.idle();
        assertFalse(activity.host.getSavedGames().contains(game));
        assertNull(row.getParent());
    }

    /**
     * Depth-first search for the first Button whose text starts with textStart; returns null when
     * none matches.
     */
    private static Button button(View root, String textStart) {
        if (root instanceof Button && ((Button) root).getText().toString().startsWith(textStart))
            return (Button) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), textStart);
                if (found != null) return found;
            }
        return null;
    }
}
