/*
 * Robolectric tests that drive the puzzle feature through its screens. The main screen's menu
 * opens a levels dialog, and a listed puzzle starts BoardGamePuzzleActivity. Taps on its board
 * view play moves, results show as dialogs, and solved and starred ids land in the host's stored
 * sets. The helpers find views by text prefix in a dialog's or activity's decor view, click them,
 * and idle the main looper through MainScreen.idle so that posted work runs before each assertion.
 * The static BaseGameRepository selection is shared with the activity, so open sets it before the
 * activity is built.
 */
package elmelio.ui.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.chess.ChessGame2;
import app.chess.PieceColor;
import app.chess.model.GameResult;
import app.chess.model.Square;
import app.chess.game.ChessGameHost;
import app.chessboard.SkinnedBoardView;
import app.common.FeatureFlags;
import app.themes.ThemeEntry;
import elmelio.chess.ChessAppActivity;
import elmelio.chess.MainScreen;
import elmelio.chess.R;
import elmelio.chess.view.ChessBoardView2;
import puzzles.PuzzleEntry;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {
    private ChessAppActivity main;
    private ChessGameHost host;

    @Before
    public void setUp() {
        // These statics outlive a test within one JVM, so a list or selection from an earlier test
        // would leak in without this reset.
        BaseGameRepository.cachedList = null;
        BaseGameRepository.selectedType = null;
        main = MainScreen.start();
        host = FeatureFlags.instance;
    }

    @Test
    public void everyPuzzleIsAMateInItsLevelsMoves() throws Exception {
        assertEquals(16, host.getGameTypes().size());
        for (PuzzleEntry puzzle : host.getGameTypes()) {
            // A mate in N for the side to move takes 2N-1 half-moves; for example, state 4 needs 7
            // entries, four moves and three replies.
            assertEquals(2 * puzzle.state - 1, puzzle.entries.size());
            ChessGame2 game = new ChessGame2(puzzle.description);
            for (ThemeEntry move : puzzle.entries) game.parseMove(move.text);
            // The description is also the failure message, so a failing puzzle is named in the
            // report.
            assertEquals(puzzle.description, GameResult.WhitesWin, game.getResult());
        }
    }

    @Test
    public void levelsMenuListsThePuzzlesWithTheirMarksAndResetAsksThenClears() {
        // Solved ids are kept as strings and starred ids as integers, matching the checks further
        // down.
        host.getSolvedPuzzles().add("1001");
        host.getStarredPuzzles().add(1002);
        openLevels();
        click(showing(), "[I] Level(4/1)");
        Dialog list = showing();
        // Entries are numbered from one across all levels, so id 1001 at index 1 is listed as 2
        // and id 1002 as 3.
        assertNotNull(find(list, "2. Difficulty: 1, Solved\n"));
        assertNotNull(find(list, "3. Difficulty: 1, \u2605\u2606\u2605\n"));
        click(list, "Reset");
        // Reset only opens a confirmation, and the list stays up until Yes is clicked.
        assertTrue(list.isShowing());
        click(showing(), "Yes");
        assertFalse(list.isShowing());
        // Dropping the cached set makes the getter produce it again, so the check sees what was
        // kept rather than the set edited above.
        host.solvedPuzzles = null;
        assertTrue(host.getSolvedPuzzles().isEmpty());
        assertFalse(host.getGameTypes().get(1).solved);
    }

    @Test
    public void aListedPuzzleOpensAndContinueOpensItAgain() {
        openLevels();
        click(showing(), "[II] Level(4/0)");
        click(showing(), "6. ");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BoardGamePuzzleActivity.class.getName(), next.getComponent().getClassName());
        // The started screen runs its whole lifecycle so it can record the puzzle. The selection
        // is then cleared so that Continue has to find it on its own.
        Robolectric.buildActivity(BoardGamePuzzleActivity.class, next).setup().pause().stop().destroy();
        BaseGameRepository.selectedType = null;
        openLevels();
        click(showing(), "Continue");
        assertEquals(BoardGamePuzzleActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Entry 6 is index 5, the second puzzle of level II, whose id is 2001.
        assertEquals(2001, BaseGameRepository.selectedType.id);
    }

    @Test
    public void rightMovesAreAnsweredAndTheSolvedPuzzleIsStored() {
        // Index 4 is the first puzzle of level II, id 2000.
        BoardGamePuzzleActivity screen = open(4).get();
        tap(screen, "f6", "c6");
        // After a right move the screen plays Black's answer, here a4-a3.
        assertNotNull("Black's reply a4-a3 is played", piece(screen, "a3"));
        assertNull(piece(screen, "a4"));
        tap(screen, "c6", "b7");
        assertNotNull(find(showing(), "You solved the puzzle."));
        host.solvedPuzzles = null;
        assertTrue(host.getSolvedPuzzles().contains("2000"));
    }

    @Test
    public void wrongMoveIsToldAndRetryStartsOver() {
        BoardGamePuzzleActivity screen = open(4).get();
        // f6-f7 is not the puzzle's move, so no reply follows and a dialog appears instead.
        tap(screen, "f6", "f7");
        assertNull("no answer to a wrong move", piece(screen, "a3"));
        Dialog told = showing();
        assertNotNull(find(told, "Wrong move."));
        click(told, "Retry");
        // Retry restores the start position, so f6 is occupied and f7 is empty again.
        assertNotNull(piece(screen, "f6"));
        assertNull(piece(screen, "f7"));
        tap(screen, "f6", "c6");
        assertNotNull(piece(screen, "a3"));
    }

    @Test
    public void aTouchOnTheFrameIsNoMove() {
        BoardGamePuzzleActivity screen = open(4).get();
        tap(screen, "f6");
        SkinnedBoardView board = screen.boardView;
        // margin + 5.5 cells is the middle of the sixth column, f; y = 1 lies in the frame above
        // the eighth rank.
        float x = board.getCellsMarginSize() + board.getCellSize() * 5.5f;
        long now = android.os.SystemClock.uptimeMillis();
        board.onTouch(board, android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, x, 1, 0));
        MainScreen.idle();
        // The frame touch neither moves the selected piece nor drops the selection, so the next
        // tap on c6 still completes f6-c6.
        assertNull("the frame above f8 is not f8", piece(screen, "f8"));
        tap(screen, "c6");
        assertNotNull(piece(screen, "a3"));
    }

    @Test
    public void promotionIsChosenInTheDialog() {
        // Index 0 is puzzle 1000, whose solution is a pawn promoting on a8.
        BoardGamePuzzleActivity screen = open(0).get();
        tap(screen, "a7", "a8");
        showing().findViewById(R.id.btnPromoteQueen).performClick();
        MainScreen.idle();
        assertNotNull(find(showing(), "You solved the puzzle."));
        assertTrue(host.getSolvedPuzzles().contains("1000"));
        click(showing(), "Next");
        assertTrue(description(screen).startsWith("2. "));
    }

    @Test
    public void nextAndPreviousStepThroughTheList() {
        BoardGamePuzzleActivity screen = open(0).get();
        // Prev on the first entry wraps to the last, entry 16.
        click(screen, "Prev");
        assertTrue(description(screen).startsWith("16. [40] Mate in 4"));
        click(screen, "Next");
        // Two Nexts from 16 go to 1 and then to 2.
        click(screen, "Next");
        assertTrue(description(screen).startsWith("2. [10] Mate in 1"));
        // The stored key holds the id of the puzzle shown, 1001 for entry 2.
        assertEquals(1001, host.prefs.getInt("LastPuzzleIDKey", -1));
    }

    @Test
    public void starIsShownAndStored() {
        BoardGamePuzzleActivity screen = open(5).get();
        click(screen, "Star");
        assertTrue(description(screen).endsWith("\u2605\u2606\u2605"));
        host.starredPuzzles = null;
        assertTrue(host.getStarredPuzzles().contains(2001));
    }

    @Test
    public void reportSendsThePuzzle() {
        BoardGamePuzzleActivity screen = open(8).get();
        click(screen, "Report");
        // The report goes through a chooser, so the send intent is the EXTRA_INTENT of the started
        // one.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Board: 8/4P3/b1k1p3/6K1/2P5/8/1Q6/8 w"));
    }

    @Test
    public void playOpensThePositionOnTheMainScreen() {
        BoardGamePuzzleActivity screen = open(0).get();
        click(screen, "Play");
        // Play ends the puzzle screen. The main screen is resumed by hand and answers the dialog
        // it then shows.
        assertTrue(screen.isFinishing());
        main.onResume();
        MainScreen.idle();
        showing().findViewById(R.id.dialogButtonSkinA).performClick();
        MainScreen.idle();
        int pieces = 0;
        for (Object[] row : ((ChessBoardView2) main.findViewById(R.id.gameBoard)).getFigures())
            for (Object figure : row)
                if (figure != null) pieces++;
        // The puzzle position has seven pieces, counted over every square of the main board.
        assertEquals(7, pieces);
        assertEquals(PieceColor.WHITE, main.gameFragment.game.activePlayer.color);
    }

    @Test
    public void todaysPuzzleTimeIsKeptAcrossPauseAndResume() throws Exception {
        ActivityController<BoardGamePuzzleActivity> screen = open(0);
        // The sleeps give real elapsed time, and each pause adds the time since the last resume to
        // today's total.
        Thread.sleep(100);
        screen.pause();
        long first = host.getTodayPuzzleTime().millis;
        assertTrue(first >= 100);
        screen.resume();
        Thread.sleep(200);
        screen.pause();
        // The second interval adds at least 200 ms on top of the first reading.
        assertTrue(host.getTodayPuzzleTime().millis >= first + 200);
    }

    private ActivityController<BoardGamePuzzleActivity> open(int index) {
        BaseGameRepository.selectedType = host.getGameTypes().get(index);
        // The activity reads the selected puzzle when it is created, so the selection has to be
        // set before setup.
        ActivityController<BoardGamePuzzleActivity> c = Robolectric.buildActivity(BoardGamePuzzleActivity.class).setup();
        MainScreen.idle();
        return c;
    }

    private static String description(BoardGamePuzzleActivity screen) {
        return ((TextView) screen.findViewById(R.id.puzzleDescription)).getText().toString();
    }

    private static Object piece(BoardGamePuzzleActivity screen, String square) {
        Square sq = Square.parse(square);
        // Figures are indexed [row][column], as Square.parse gives them.
        return screen.boardView.getFigures()[sq.row][sq.column];
    }

    private static void tap(BoardGamePuzzleActivity screen, String... squares) {
        SkinnedBoardView board = screen.boardView;
        for (String square : squares) {
            MainScreen.touch(board, board, board.getCellsMarginSize(), board.getCellSize(), square);
        }
    }

    private static Dialog showing() {
        Dialog d = MainScreen.dialog();
        // Fails the test at once when no dialog is up, instead of with a later null dereference.
        assertNotNull("a dialog shows", d);
        return d;
    }

    private void openLevels() {
        main.findViewById(R.id.btnMenu).performClick();
        MainScreen.idle();
        click(showing(), main.getString(R.string.term_menu_solve_composition));
    }

    /** Clicks the first view whose text starts with the prefix, in the dialog or screen. */
    private static void click(Object where, String prefix) {
        // find gives null when no text matches, so a missing label fails here with a
        // NullPointerException.
        find(where, prefix).performClick();
        MainScreen.idle();
    }

    private static TextView find(Object where, String prefix) {
        // Anything that is not a Dialog is cast to Activity, so other argument types throw
        // ClassCastException.
        View root = where instanceof Dialog ? ((Dialog) where).getWindow().getDecorView()
                : ((android.app.Activity) where).getWindow().getDecorView();
        return find(root, prefix);
    }

    /**
     * Searches depth first in child order and returns the first match. A matching TextView is
     * returned without looking at its children.
     */
    private static TextView find(View v, String prefix) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), prefix);
                if (t != null) return t;
            }
        return null;
    }
}
