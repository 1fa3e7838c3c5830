package elmelio.chess;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.chess.model.Square;
import elmelio.chess.view.ChessBoardView2;

/** Test helper: the main screen as the launcher opens it, and a user's taps on it. */
public final class MainScreen {
    private MainScreen() {
    }

    /** ChessAppActivity after its first start, with the first-start tip dismissed. */
    public static ChessAppActivity start() {
        ChessAppActivity activity = Robolectric.buildActivity(ChessAppActivity.class).setup().get();
        idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        if (tip != null && tip.isShowing()) tip.dismiss();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets real time pass for worker threads (the computer's search) and runs what they post. */
    public static void waitFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** A finger on the board's square ("e2"), as the board's touch listener receives it. */
    public static void tap(ChessAppActivity activity, String square) {
        ChessBoardView2 board = activity.findViewById(R.id.gameBoard);
        Square sq = Square.parse(square);
        int size = board.getCellSize();
        float x = board.getCellsMarginSize() + size * sq.column + size / 2f;
        float y = board.getCellsMarginSize() + size * sq.row + size / 2f;
        long now = SystemClock.uptimeMillis();
        board.onTouch(board, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        board.onTouch(board, MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The dialog on top, or null. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }
}
