/*
 * Tests the position composer reached from the main screen's menu. composer() opens it through the
 * Edit position item and builds the activity from the intent the menu started. One test composes a
 * position and plays it on the main screen. The others check that the composer closes when opened
 * without the game, and that it refuses to remove a king or add a piece beyond what its kind
 * allows.
 */
package elmelio.chess;

import static elmelio.chess.SavedGamesTest.at;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.chess.PieceColor;
import elmelio.chess.view.ChessBoardView2;

/** The position composer, opened from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class ComposeTest {

    /**
     * Opens the menu on a started main activity and builds the composer from the intent it
     * started, already set up.
     */
    static ComposeChessBoardActivity composer(ChessAppActivity a) {
        SavedGamesTest.menu(a, "Edit position");
        Intent next = shadowOf(a).getNextStartedActivity();
        return Robolectric.buildActivity(ComposeChessBoardActivity.class, next).setup().get();
    }

    @Test
    public void composedPositionIsPlayedOnTheMainScreen() {
        ChessAppActivity a = MainScreen.start();
        ComposeChessBoardActivity c = composer(a);
        ChessBoardView2 board = c.chessBoard.boardView;

        // A tap with nothing chosen removes the white queen from d1; a queen is then placed on d5
        // and a black king on h5, which must leave e8 empty.
        MainScreen.tap(board, "d1");
        c.findViewById(R.id.btnQueen).performClick();
        MainScreen.tap(board, "d5");
        c.findViewById(R.id.btnBlack).performClick();
        c.findViewById(R.id.btnKing).performClick();
        MainScreen.tap(board, "h5");
        // Start must finish the composer; returnTo gives its result to the main activity, whose
        // dialog's first skin button is pressed before the board is read.
        MainScreen.find(c.getWindow().getDecorView(), "Start").performClick();
        assertTrue(c.isFinishing());

        MainScreen.returnTo(a);
        MainScreen.dialog().findViewById(R.id.dialogButtonSkinA).performClick();
        ChessBoardView2 main = a.findViewById(R.id.gameBoard);
        assertTrue(at(main, "d5") && at(main, "h5"));
        assertFalse(at(main, "d1") || at(main, "e8"));
        // White is to move in the composed position.
        assertEquals(PieceColor.WHITE, a.gameFragment.game.activePlayer.color);
    }

    @Test
    public void composerOpenedWithoutTheGameClosesAtOnce() {
        // With FeatureFlags.instance cleared, the composer must finish as soon as it is set up.
        app.common.FeatureFlags.instance = null;
        assertTrue(Robolectric.buildActivity(ComposeChessBoardActivity.class).setup().get().isFinishing());
    }

    @Test
    public void composerRefusesRemovingAKingAndTooManyPieces() {
        ComposeChessBoardActivity c = composer(MainScreen.start());
        ChessBoardView2 board = c.chessBoard.boardView;

        MainScreen.tap(board, "e1");
        // Tapping a king tries to remove it; the composer refuses with a toast and the king stays.
        assertEquals("A king cannot be removed.", ShadowToast.getTextOfLatestToast());
        assertTrue(at(board, "e1"));

        // the start position: White has its 16 pieces
        MainScreen.tap(board, "e4");
        assertEquals("Too many pieces of this kind.", ShadowToast.getTextOfLatestToast());
        assertFalse(at(board, "e4"));
    }
}
