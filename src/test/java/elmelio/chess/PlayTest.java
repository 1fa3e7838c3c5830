/*
 * Drives the main chess screen through Robolectric as a user would: it writes saved-game and
 * setting values into the "Preferences" store, starts the activity through MainScreen, taps
 * squares and toolbar buttons, and then checks the game model, the board's figures, dialogs,
 * toasts, sounds and stored values. startAt puts a position and the opponent type in place before
 * the start, so the activity opens on that position instead of a fresh game. play sends taps in
 * order, so a move is always two squares: the piece first, then its target. The computer replies
 * from a worker thread, so tests wait in real time with waitForMoves; idling the looper alone
 * would not bring the reply.
 */
package elmelio.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.chess.PieceColor;
import app.chess.game.ChessGameFragment;
import app.chess.model.GameResult;
import app.chess.model.GameState;
import app.view.CellState;
import elmelio.ui.games.BoardCellRenderer;
import elmelio.ui.games.CustomDraw;
import elmelio.ui.games.NewGameDialog;

/** Play on one device, against the computer and two players, as a user does it on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    /**
     * The standard opening position in FEN, with White to move and every castling right still
     * open; used where a test needs a full opening, such as the repetition draw or two-player
     * undo.
     */
    private static final String START = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1";

    /**
     * The test and the activity share this preferences file, so whatever a test writes here before
     * MainScreen.start is what the activity reads when it starts.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", 0);
    }

    /** The main screen restoring a saved game in the given position. */
    private static ChessAppActivity startAt(String fen, boolean againstComputer) {
        // commit() writes synchronously, so the position and the opponent flag are stored before
        // the activity's setup reads them; againstComputer decides whether a move brings a
        // computer reply.
        prefs().edit().putString("SavedGameBoardData", fen).putBoolean("SavedGameIsSinglePlayer", againstComputer).commit();
        return MainScreen.start();
    }

    /**
     * Each string is one tap, so squares normally come in pairs; a single tap is also valid, as in
     * the mate test where it only opens the new-game dialog.
     */
    private static void play(ChessAppActivity a, String... squares) {
        for (String square : squares) MainScreen.tap(a, square);
    }

    /**
     * The length of the game's move list; comparing it before and after taps shows whether a move
     * was accepted, e.g. the pawn step e5-e7 leaves it at 0.
     */
    private static int moves(ChessAppActivity a) {
        return a.gameFragment.game.model.book.moves.size();
    }

    /**
     * Polls at most 100 times for 100 ms each, about ten seconds of real time, and stops as soon
     * as the count is reached; the assert then fails if the computer has not moved in time or has
     * made more moves than expected.
     */
    private static void waitForMoves(ChessAppActivity a, int count) {
        for (int i = 0; i < 100 && moves(a) < count; i++) MainScreen.waitFor(100);
        assertEquals(count, moves(a));
    }

    /**
     * The result dialog's message, trimmed so it can be compared directly with a string resource.
     */
    private static String message(Dialog d) {
        return ((TextView) d.findViewById(R.id.message)).getText().toString().trim();
    }

    /**
     * Reports the sound's resource as loaded to the shadow SoundPool first, then asks whether that
     * resource was played.
     */
    private static boolean played(ChessAppActivity a, int sound) {
        shadowOf(a.gameFragment.soundPlayer.soundPool).notifyResourceLoaded(sound, true);
        return shadowOf(a.gameFragment.soundPlayer.soundPool).wasResourcePlayed(sound);
    }

    /**
     * Depth-first search for a Button whose text equals text exactly; it returns performClick's
     * result, which is true only if a click listener ran, so a true result means the button was
     * both found and handled.
     */
    private static boolean clickButton(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) return v.performClick();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (clickButton(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void newGameFromTheToolbarPlaysBlackAgainstTheComputer() {
        prefs().edit().putInt("LaunchCount", 4).commit();
        ChessAppActivity a = MainScreen.start();
        a.findViewById(R.id.btnNewGame).performClick();
        MainScreen.idle();
        // MainScreen.dialog returns null when no dialog is showing, and null is never an instance
        // of a class, so this check also fails when nothing opened.
        Dialog d = MainScreen.dialog();
        assertTrue(d instanceof NewGameDialog);
        // Button B is the choice that the next assert shows gives the user Black, so the computer
        // holds White and has to make the first move.
        d.findViewById(R.id.dialogButtonSkinB).performClick();
        MainScreen.idle();

        ChessGameFragment f = a.gameFragment;
        assertEquals(PieceColor.BLACK, f.game.myPlayer.color);
        waitForMoves(a, 1); // the computer opens with White
        // After the computer's move, the player the fragment reports as active must be the very
        // object the game holds as active.
        assertSame(f.getActivePlayer(), f.game.activePlayer);
    }

    @Test
    public void tapsMakeOnlyLegalMovesWithPromotionEnPassantAndCastling() {
        // Two players, White to move: pawns on b7 and e5, a black pawn on d7, kings on e1 and g8,
        // and a rook on h1 with only kingside castling allowed.
        ChessAppActivity a = startAt("6k1/1P1p4/8/4P3/8/8/8/4K2R w K - 0 1", false);
        // The figures array is indexed [row][column], with row 0 at rank 8 and column 0 on the
        // a-file; it is read again after later moves.
        CustomDraw[][] board = a.gameFragment.boardView.getFigures();
        // A pawn off its starting rank cannot move two squares, so the two taps are refused and no
        // move is recorded.
        play(a, "e5", "e7");
        assertEquals(0, moves(a));

        // b7-b8 reaches the last rank and brings up the promotion dialog; picking the knight makes
        // the stored position begin with "1N4k1/", a knight on b8 with the black king on g8.
        play(a, "b7", "b8");
        MainScreen.dialog().findViewById(R.id.btnPromoteKnight).performClick();
        MainScreen.idle();
        assertTrue(a.gameFragment.game.storage.e.startsWith("1N4k1/"));
        assertEquals("Pawn promoted!", ShadowToast.getTextOfLatestToast());

        // d7-d5 lands beside the e5 pawn, and e5-d6 takes it en passant; d5 is board[3][3] (rank 5
        // is row 3, file d is column 3) and must be empty even though nothing moved onto it.
        play(a, "d7", "d5", "e5", "d6");
        assertNull("the passed pawn is taken off", board[3][3]);
        // The black king steps to f8, then e1-g1 castles; the rook moves from h1 (board[7][7]) to
        // f1 (board[7][5]) and so checks the king on the f-file.
        play(a, "g8", "f8", "e1", "g1");
        assertNotNull("the rook jumps to f1", board[7][5]);
        assertNull(board[7][7]);
        assertEquals("Check!", ShadowToast.getTextOfLatestToast());
        // Castling plays its own sound and shows an alert with the castling message, on top of the
        // check toast.
        assertTrue(played(a, R.raw.sound_paper_shift));
        assertEquals(a.getString(R.string.term_message_chess_castling),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void computerRepliesAtItsLevelOffTheUiThread() {
        // The level is stored before the start, so the computer searches at level 10 from its very
        // first reply.
        prefs().edit().putInt("DifficultyValue", 10).commit();
        // Against the computer: a black rook on a8 and a white king on g1 shut in by its own pawns
        // on f2, g2 and h2, so the reply a8-a1 is mate.
        ChessAppActivity a = startAt("r5k1/8/8/8/8/8/1P3PPP/6K1 w - - 0 1", true);
        play(a, "b2", "b3");
        // Read at once after the tap: only the user's move is in the list, which shows the
        // computer's search has not run on the UI thread.
        assertEquals("the tap returns before the computer moves", 1, moves(a));
        waitForMoves(a, 2);
        // Level 10 sees the mate that the default level 3 (depth 2) misses.
        assertEquals("a8-a1", a.gameFragment.game.model.book.moves.get(1).toString());
        // The mate ends the game with Black as the winner, a message naming Black's mate, and the
        // losing sound.
        assertEquals(GameResult.BlacksWin, a.gameFragment.game.result);
        assertEquals(a.getString(R.string.term_message_chess_black_mates), message(MainScreen.dialog()));
        assertTrue(played(a, R.raw.sound_lost));
    }

    @Test
    public void mateEndsTheGameWithDialogSoundAndStatistics() {
        // Against the computer, White to move: Ra1-a8 mates the king on g8, which its own pawns on
        // f7, g7 and h7 shut in.
        ChessAppActivity a = startAt("6k1/5ppp/8/8/8/8/8/R5K1 w - - 0 1", true);
        // The count is read before the game so the assert below checks an increase of exactly one
        // rather than a fixed total.
        int won = a.host.getStats().d.get(3).won;
        play(a, "a1", "a8");

        assertEquals(GameState.Ended, a.gameFragment.game.state);
        Dialog result = MainScreen.dialog();
        assertEquals(a.getString(R.string.term_message_chess_white_mates), message(result));
        assertTrue(played(a, R.raw.sound_win2));
        assertEquals(won + 1, a.host.getStats().d.get(3).won);
        // The statistics are written to "StatsData" as soon as the game ends, in the same text
        // form as getStats().toString().
        assertEquals(a.host.getStats().toString(), prefs().getString("StatsData", ""));

        result.dismiss();
        // Once the game has ended, a single tap on the board opens the new-game dialog instead of
        // selecting a square.
        play(a, "e4"); // no game running: the tap offers a new one
        assertTrue(MainScreen.dialog() instanceof NewGameDialog);
    }

    @Test
    public void drawsShowTheirReason() {
        // Each row holds a position, the taps separated by spaces, and the name of the expected
        // message resource. Stalemate: Qf1-f7 leaves the king on h8 no move. Insufficient
        // material: Kxg2 leaves two bare kings. Repetition: both knights go out and back twice, so
        // the start position appears a third time after eight moves.
        String[][] draws = {
                {"7k/8/6K1/8/8/8/8/5Q2 w - - 0 1", "f1 f7", "term_message_chess_draw_stalemate"},
                {"7k/8/8/8/8/8/6p1/6K1 w - - 0 1", "g1 g2", "term_message_chess_draw_insufficient_material"},
                {START, "g1 f3 g8 f6 f3 g1 f6 g8 g1 f3 g8 f6 f3 g1 f6 g8", "term_message_chess_draw_repetition"}};
        for (String[] draw : draws) {
            ChessAppActivity a = startAt(draw[0], false);
            play(a, draw[1].split(" "));
            // The rows hold resource names as text, so getIdentifier turns each name into its id
            // at run time.
            int id = a.getResources().getIdentifier(draw[2], "string", a.getPackageName());
            assertEquals(a.getString(id), message(MainScreen.dialog()));
            assertTrue(played(a, R.raw.sound_draw));
            // Each row starts its own activity; the dialog is closed and the activity finished
            // before the next row starts.
            MainScreen.dialog().dismiss();
            a.finish();
        }
    }

    @Test
    public void undoTakesBackAFullMoveAgainstTheComputerAndOneMoveBetweenTwoPlayers() {
        // With no saved game the start is against the computer, so the user's move brings a reply
        // and the list holds two moves.
        ChessAppActivity a = MainScreen.start();
        play(a, "e2", "e4");
        waitForMoves(a, 2);
        // Against the computer one undo takes back both the reply and the user's move, 2 moves
        // down to 0, and the user is to move again.
        a.findViewById(R.id.btnUndo).performClick();
        MainScreen.idle();
        assertEquals(0, moves(a));
        assertSame(a.gameFragment.getActivePlayer(), a.gameFragment.game.activePlayer);

        // Between two players the same undo takes back one move only, 2 down to 1, and Black is
        // again to move.
        a = startAt(START, false);
        play(a, "e2", "e4", "e7", "e5");
        a.findViewById(R.id.btnUndo).performClick();
        MainScreen.idle();
        assertEquals(1, moves(a));
        assertEquals(PieceColor.BLACK, a.gameFragment.game.currentColor);
    }

    @Test
    public void hintMarksTheBestMove() {
        ChessAppActivity a = startAt("6k1/5ppp/8/8/8/8/8/R5K1 w - - 0 1", true);
        // The hint is the mate Ra1-a8: the selected cell is a1, and both ends of the move,
        // cells[7][0] (a1) and cells[0][0] (a8), are marked Exclusive.
        a.findViewById(R.id.btnHint).performClick();
        BoardCellRenderer[][] cells = a.gameFragment.boardView.getCells();
        assertEquals("a1", a.gameFragment.selectedCell.toString());
        assertEquals(CellState.Exclusive, cells[7][0].state);
        assertEquals(CellState.Exclusive, cells[0][0].state);
        // the mark frames the square: the square itself still shows inside it
        Bitmap shot = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        // The board draws onto a canvas backed by the bitmap, so its pixels can be checked without
        // a window.
        a.gameFragment.boardView.draw(new Canvas(shot));
        assertNotEquals(Color.WHITE, shot.getPixel(37, 37));
    }

    @Test
    public void swapSidesGivesTheComputerTheOtherColour() {
        ChessAppActivity a = MainScreen.start();
        play(a, "e2", "e4");
        waitForMoves(a, 2);
        // The menu's swap-sides button is found by its exact text; assertTrue fails both when no
        // button is found and when it has no click listener.
        a.findViewById(R.id.btnMenu).performClick();
        MainScreen.idle();
        assertTrue(clickButton(MainScreen.dialog().getWindow().getDecorView(), a.getString(R.string.term_button_swap_sides)));
        MainScreen.idle();

        assertEquals(PieceColor.BLACK, a.gameFragment.game.myPlayer.color);
        // After the swap the computer holds White, whose turn it is after two moves, so it makes
        // the third move on its own.
        waitForMoves(a, 3); // the computer now plays White's move
    }

    @Test
    public void clocksRunForTheSideToMoveAndTheDashboardSwitches() {
        ChessAppActivity a = startAt(START, false);
        play(a, "e2", "e4");
        // Both clocks are read after White's move, when Black is to move.
        long white = a.gameFragment.clocks.whiteClock.getElapsed().millis;
        long black = a.gameFragment.clocks.blackClock.getElapsed().millis;
        ((View) a.findViewById(R.id.timerBoard).getParent()).performClick();
        // Waits more than one second of real time, so a running clock must show a higher elapsed
        // value.
        MainScreen.waitFor(1100);

        // Only the clock of the side to move runs: White's total stays as it was, Black's grows.
        assertEquals(white, a.gameFragment.clocks.whiteClock.getElapsed().millis);
        assertTrue(a.gameFragment.clocks.blackClock.getElapsed().millis > black);
        assertEquals(View.VISIBLE, a.findViewById(R.id.timerBoard).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.figuresDashboard).getVisibility());
        // The time view shows both clocks as mm:ss, separated by one space.
        assertTrue(((TextView) a.findViewById(R.id.timeView)).getText().toString().matches("\\d\\d:\\d\\d \\d\\d:\\d\\d"));
    }

    @Test
    public void runningGameIsSavedOnStopAndRestoredAtTheNextStart() {
        // Built through the controller rather than MainScreen.start, because the controller is
        // needed later to pause and stop the activity; the first-start tip is dismissed by hand
        // instead.
        ActivityController<ChessAppActivity> first = Robolectric.buildActivity(ChessAppActivity.class).setup();
        MainScreen.idle();
        ShadowDialog.getLatestDialog().dismiss();
        play(first.get(), "e2", "e4");
        waitForMoves(first.get(), 2);
        String fen = first.get().gameFragment.game.storage.e;
        // Pausing and stopping the activity stores the running game, which the next start then
        // reads back.
        first.pause().stop();

        ChessAppActivity next = MainScreen.start();
        assertEquals(fen, next.gameFragment.game.storage.e);
        assertEquals(2, moves(next));
        // The restored game keeps its opponent: the default game was against the computer, so it
        // stays single-player.
        assertTrue(next.gameFragment.singlePlayer);
    }
}
