/*
 * Tests the save, load, rename, export, remove and reset actions of the saved games, and the
 * review screen, through the menus the user sees. savedGame plays 1.e4 against the computer and
 * saves it as "Mine" in "Club"; most tests then play another move, so the board differs from the
 * saved game and a load shows up in the figures. gameMenu opens "Load game", opens the game's
 * option row and clicks the row's board to reach the game menu. Actions that start another
 * activity are checked from the intent the shadow activity recorded, and that activity is then
 * built from the intent, since Robolectric does not start it.
 */
package elmelio.chess;

import static elmelio.chess.MainScreen.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.chess.PieceColor;
import app.chess.model.Square;
import app.common.FeatureFlags;
import elmelio.chess.view.ChessBoardView2;
import elmelio.ui.games.BoardGameReviewActivity;
import elmelio.ui.games.SavedBoardGame;
import support.CodecUtils;

/** Save game, the saved-games dialog and its game menu, and the review screen. */
@RunWith(RobolectricTestRunner.class)
public class SavedGamesTest {

    /** The user's move, then the computer's reply. */
    static void move(ChessAppActivity a, String from, String to) {
        // Two taps make the move; the loop then waits in real time, at most 100 times 100 ms,
        // until the user's player has its turn again, which means the computer has replied.
        MainScreen.tap(a, from);
        MainScreen.tap(a, to);
        for (int i = 0; i < 100 && !a.gameFragment.getActivePlayer().isTurn; i++) MainScreen.waitFor(100);
    }

    /**
     * Opens the main menu and clicks the first shown item whose text starts with item.
     */
    static void menu(ChessAppActivity a, String item) {
        a.findViewById(R.id.btnMenu).performClick();
        MainScreen.idle();
        pick(item);
    }

    /**
     * Fills in the save dialog's title and category and confirms; the category is stored as a
     * prefix of the title.
     */
    static void save(ChessAppActivity a, String title, String category) {
        menu(a, "Save game");
        Dialog d = MainScreen.dialog();
        ((EditText) d.findViewById(R.id.gameTitle)).setText(title);
        ((EditText) d.findViewById(R.id.gameCategory)).setText(category);
        pick("OK");
    }

    /** Main screen with "Mine" (1.e4 and a reply) saved in "Club". */
    static ChessAppActivity savedGame() {
        ChessAppActivity a = MainScreen.start();
        move(a, "e2", "e4");
        save(a, "Mine", "Club");
        return a;
    }

    /**
     * Clicking the game's button opens its option row; the row is the button's parent, and the
     * options sit in its second child.
     */
    static void gameMenu(ChessAppActivity a, String title, String item) {
        menu(a, "Load game");
        View game = MainScreen.find(MainScreen.dialog().getWindow().getDecorView(), title);
        game.performClick();
        MainScreen.idle();
        // the game's option row: its board opens the game menu
        ((ViewGroup) ((ViewGroup) game.getParent()).getChildAt(1)).getChildAt(0).performClick();
        MainScreen.idle();
        pick(item);
    }

    /**
     * True if a figure stands on the square; figures are indexed [row][column] as Square.parse
     * gives them.
     */
    static boolean at(ChessBoardView2 board, String square) {
        Square sq = Square.parse(square);
        return board.getFigures()[sq.row][sq.column] != null;
    }

    /**
     * The last dialog in the shown list that is still showing counts as the top one, and text is
     * matched by prefix, so "Club" would also match "Club game".
     */
    static boolean shown(String text) {
        Dialog top = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) top = d;
        return MainScreen.find(top.getWindow().getDecorView(), text) != null;
    }

    /**
     * "Analyse" only records an intent on the main activity; the review screen is then built from
     * that intent.
     */
    static BoardGameReviewActivity review(ChessAppActivity a, String title) {
        gameMenu(a, title, "Analyse");
        Intent next = shadowOf(a).getNextStartedActivity();
        return Robolectric.buildActivity(BoardGameReviewActivity.class, next).setup().get();
    }

    /**
     * Clicks the first shown view whose text starts with label, so "Prev" and "Next" need not
     * match a label in full.
     */
    static void click(BoardGameReviewActivity r, String label) {
        MainScreen.find(r.getWindow().getDecorView(), label).performClick();
        MainScreen.idle();
    }

    @Test
    public void saveStoresTheGameUnderItsTitleAndCategory() throws Exception {
        ChessAppActivity a = savedGame();

        SharedPreferences prefs = a.getSharedPreferences("Preferences", 0);
        // The category list is stored under "SavedGamesCategoriesKey"; with one category it is
        // just "Club".
        assertEquals("Club", prefs.getString("SavedGamesCategoriesKey", null));
        // The games are stored as a hex string of the serialized list, and each title keeps its
        // category in brackets in front, as in "[Club] Mine".
        List<SavedBoardGame> games = (List<SavedBoardGame>) CodecUtils.deserializeHex(prefs.getString("SavedGames2", ""));
        assertEquals("[Club] Mine", games.get(0).Title);
        menu(a, "Load game");
        assertTrue(shown("Saved games (1)") && shown("Club") && shown("Mine"));
    }

    @Test
    public void playResumesTheSavedGameOnTheBoard() {
        ChessAppActivity a = savedGame();
        // A further move after the save, so that loading "Mine" visibly puts the d-pawn back on
        // d2.
        move(a, "d2", "d4");

        gameMenu(a, "Mine", "Play");

        ChessBoardView2 board = a.findViewById(R.id.gameBoard);
        assertTrue(at(board, "d2") && at(board, "e4") && !at(board, "d4"));
        assertEquals("Game loaded", ShadowToast.getTextOfLatestToast());
        // the loaded game's clock runs for the side to move
        long white = a.gameFragment.clocks.whiteClock.getElapsed().millis;
        // Real time must pass for the clock to advance; the loaded game has White to move, so
        // White's clock is the one that grows.
        MainScreen.waitFor(1100);
        assertTrue(a.gameFragment.clocks.whiteClock.getElapsed().millis > white);
    }

    @Test
    public void renameGivesTheGameANewTitleAndCategory() {
        ChessAppActivity a = savedGame();

        gameMenu(a, "Mine", "Rename");
        Dialog d = MainScreen.dialog();
        ((EditText) d.findViewById(R.id.gameTitle)).setText("Yours");
        ((EditText) d.findViewById(R.id.gameCategory)).setText("Home");
        pick("OK");

        // The rename replaces both parts of the stored title, which becomes "[Home] Yours".
        assertEquals("[Home] Yours", FeatureFlags.instance.getSavedGames().get(0).Title);
        menu(a, "Load game");
        assertTrue(shown("Home") && shown("Yours") && !shown("Mine"));
    }

    @Test
    public void exportSharesTheGameAsPgn() {
        ChessAppActivity a = savedGame();

        gameMenu(a, "Mine", "Export to PGN");

        // Export starts a chooser that wraps the send intent; the PGN text is the send intent's
        // EXTRA_TEXT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String pgn = send.getStringExtra(Intent.EXTRA_TEXT);
        // The PGN's Event tag carries the stored title with its category, and the moves begin with
        // "1. e4 ".
        assertTrue(pgn, pgn.contains("[Event \"[Club] Mine\"]") && pgn.contains("1. e4 "));
    }

    @Test
    public void positionOpensTheComposerOnTheGamesBoard() {
        ChessAppActivity a = savedGame();

        gameMenu(a, "Mine", "Edit position");

        // Edit position records an intent for the composer, which is built from it and shows the
        // saved game's position with the pawn on e4.
        Intent next = shadowOf(a).getNextStartedActivity();
        ComposeChessBoardActivity c = Robolectric.buildActivity(ComposeChessBoardActivity.class, next).setup().get();
        assertTrue(at(c.chessBoard.boardView, "e4") && !at(c.chessBoard.boardView, "e2"));
    }

    @Test
    public void removeTakesTheGameOutOfItsCategory() {
        // A second game is saved in the same category, so removing "Mine" leaves one game that
        // must still be listed.
        ChessAppActivity a = savedGame();
        move(a, "d2", "d4");
        save(a, "Two", "Club");

        gameMenu(a, "Mine", "Remove");

        menu(a, "Load game");
        assertTrue(shown("Saved games (1)") && shown("Two") && !shown("Mine"));
    }

    @Test
    public void resetAfterConfirmationClearsGamesStatsAndCategories() {
        ChessAppActivity a = savedGame();
        menu(a, "Load game");

        // Reset only asks first; the data is cleared after "Yes" in the confirmation.
        pick("Reset");
        pick("Yes");

        SharedPreferences prefs = a.getSharedPreferences("Preferences", 0);
        // After the reset the category key is gone, while "StatsData" is still present, holding
        // the cleared statistics.
        assertNull(prefs.getString("SavedGamesCategoriesKey", null));
        assertNotNull(prefs.getString("StatsData", null));
        menu(a, "Load game");
        assertTrue(shown("No games yet."));
    }

    @Test
    public void reviewStepsThroughTheMoves() {
        ChessAppActivity a = savedGame();
        BoardGameReviewActivity r = review(a, "Mine");
        // The review opens at the end of the game, with the pawn already on e4.
        assertTrue(at(r.boardView, "e4") && !at(r.boardView, "e2"));

        // First goes back to the start position, Next replays 1.e4, and Prev takes it back again.
        click(r, "First");
        assertTrue(at(r.boardView, "e2") && !at(r.boardView, "e4"));
        click(r, "Next");
        assertTrue(at(r.boardView, "e4") && !at(r.boardView, "e2"));
        click(r, "Prev");
        assertTrue(at(r.boardView, "e2"));
    }

    @Test
    public void reviewGoesToTheNextGameAndRemovesIt() {
        ChessAppActivity a = savedGame();
        move(a, "d2", "d4");
        save(a, "Two", "Club");
        BoardGameReviewActivity r = review(a, "Two");

        // The right arrow moves to the other saved game, "Mine", which has no d4; First then shows
        // its start position.
        r.findViewById(R.id.btnGameRight).performClick();
        assertFalse(at(r.boardView, "d4"));
        click(r, "First");
        assertTrue(at(r.boardView, "e2"));

        // Remove deletes the game on show, "Mine", and the review moves to "Two", so d4 is
        // occupied and one game titled "[Club] Two" is left.
        click(r, "Remove");
        assertTrue(at(r.boardView, "d4"));
        assertEquals(1, FeatureFlags.instance.getSavedGames().size());
        assertEquals("[Club] Two", FeatureFlags.instance.getSavedGames().get(0).Title);
    }

    @Test
    public void reviewStartsANewGameFromTheShownPosition() {
        ChessAppActivity a = savedGame();
        move(a, "d2", "d4");
        save(a, "Two", "Club");
        BoardGameReviewActivity r = review(a, "Two");
        // First and then two Nexts show the position after 1.e4 and the computer's reply.
        click(r, "First");
        click(r, "Next");
        click(r, "Next");

        // Play closes the review; returnTo then takes the main screen through pause, stop, restart
        // and resume, as on a real return.
        click(r, "Play");
        assertTrue(r.isFinishing());
        MainScreen.returnTo(a);
        // The dialog shown on return is answered with its A button; the game then begins at the
        // reviewed position with its two moves already in the list.
        MainScreen.dialog().findViewById(R.id.dialogButtonSkinA).performClick();

        ChessBoardView2 board = a.findViewById(R.id.gameBoard);
        assertTrue(at(board, "e4") && !at(board, "e2") && at(board, "d2") && !at(board, "d4"));
        assertEquals(2, a.gameFragment.game.model.book.moves.size());
        // 2.d4 follows the shown position: White moves first
        assertEquals(PieceColor.WHITE, a.gameFragment.game.activePlayer.color);
    }
}
