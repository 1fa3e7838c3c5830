package elmelio.chess;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowInstrumentation;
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
        tap((ChessBoardView2) activity.findViewById(R.id.gameBoard), square);
    }

    /** A finger on a square ("e2") of any board view, e.g. the composer's or the review's. */
    public static void tap(ChessBoardView2 board, String square) {
        touch(board, board, board.getCellsMarginSize(), board.getCellSize(), square);
    }

    /** Down and up at the centre of a square of a board drawn with the given margin and cell size. */
    public static void touch(View board, View.OnTouchListener listener, int margin, int size, String square) {
        Square sq = Square.parse(square);
        float x = margin + size * sq.column + size / 2f;
        float y = margin + size * sq.row + size / 2f;
        long now = SystemClock.uptimeMillis();
        listener.onTouch(board, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        listener.onTouch(board, MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Another screen opens over this one and closes: pause, stop, then restart and resume. */
    public static void returnTo(Activity activity) {
        Instrumentation in = ShadowInstrumentation.getInstrumentation();
        in.callActivityOnPause(activity);
        in.callActivityOnStop(activity);
        idle();
        in.callActivityOnRestart(activity);
        in.callActivityOnStart(activity);
        in.callActivityOnResume(activity);
        idle();
    }

    /** Clicks the shown view whose text starts with text, in the top showing dialog. */
    public static void pick(String text) {
        Dialog top = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) top = d;
        View view = find(top.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in the dialog");
        view.performClick();
        idle();
    }

    /** The first shown view under root whose text starts with text, or null. */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The dialog on top, or null. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }
}
