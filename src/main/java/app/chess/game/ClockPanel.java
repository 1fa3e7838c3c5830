package app.chess.game;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.ads.BoardPosition;

import app.chess.BoardCell;
import app.chess.PieceColor;
import app.chess.PieceType;
import app.common.ElapsedTime;
import common.Stopwatch;
import elmelio.chess.R;

/** The two game clocks and the dashboard under the board (timer board or figures board). */
public final class ClockPanel {
    public enum Side { Left, Right }

    /** Pieces of a full set per PieceType ordinal, and their symbols (white, black). */
    private static final int[] FULL_SET = {1, 1, 8, 2, 2, 2};
    private static final String WHITE_SYMBOLS = "\u2654\u2655\u2659\u2656\u2657\u2658";
    private static final String BLACK_SYMBOLS = "\u265a\u265b\u265f\u265c\u265d\u265e";

    public int mode;
    public ChessGameHost settings;
    public Stopwatch whiteClock;
    public Stopwatch blackClock;
    public Activity activity;
    /** Left = White's clock runs. */
    public Side activeSide = Side.Left;
    public BoardPosition shownBoard;
    public int countdown;
    public int level;

    /** Shows the dashboard chosen in the "ChoosenDashboard" preference: 0 figures, 1 timer. */
    public void applyDashboard() {
        boolean figures = settings == null || settings.prefs.getInt("ChoosenDashboard", 0) == 0;
        View figuresBoard = activity.findViewById(R.id.figuresDashboard);
        View timerBoard = activity.findViewById(R.id.timerBoard);
        if (figuresBoard != null) {
            figuresBoard.setVisibility(figures ? View.VISIBLE : View.GONE);
        }
        if (timerBoard != null) {
            timerBoard.setVisibility(figures ? View.GONE : View.VISIBLE);
        }
    }

    /** Redraws the dashboard: the chosen board and the captured pieces of shownBoard. */
    public void refresh() {
        if (activity == null) {
            return;
        }
        applyDashboard();
        if (settings != null) {
            level = settings.getAiLevel();
        }
        TextView captured = dashboardText("captured");
        if (captured == null || shownBoard == null) {
            return;
        }
        int[] count = new int[12];
        for (BoardCell cell : shownBoard.d) {
            if (cell.piece != null) {
                count[(cell.piece.c == PieceColor.WHITE ? 0 : 6) + cell.piece.d.ordinal()]++;
            }
        }
        StringBuilder text = new StringBuilder();
        for (int side = 0; side < 2; side++) {
            String symbols = side == 0 ? WHITE_SYMBOLS : BLACK_SYMBOLS;
            for (PieceType type : PieceType.values()) {
                for (int i = count[side * 6 + type.ordinal()]; i < FULL_SET[type.ordinal()]; i++) {
                    text.append(symbols.charAt(type.ordinal()));
                }
            }
            text.append(side == 0 ? "\n" : "");
        }
        captured.setText(text.toString());
    }

    /** Starts both clocks at the given times, the one of the side not to move paused. */
    public void setup(Side side, ElapsedTime white, ElapsedTime black) {
        activeSide = side;
        whiteClock.start(white.millis);
        blackClock.start(black.millis);
        (side == Side.Left ? blackClock : whiteClock).pause();
    }

    /** Stops the running clock and starts the other one. */
    public void switchTurn() {
        if (activeSide == Side.Left) {
            whiteClock.pause();
            blackClock.resume();
            activeSide = Side.Right;
        } else {
            blackClock.pause();
            whiteClock.resume();
            activeSide = Side.Left;
        }
    }

    /** Called before a move is shown: the turn passes to the other clock. */
    public void prepare() {
        switchTurn();
    }

    /** A text line of the figures dashboard, found by tag or added to it. */
    public TextView dashboardText(String tag) {
        LinearLayout figuresBoard = activity == null ? null : (LinearLayout) activity.findViewById(R.id.figuresDashboard);
        if (figuresBoard == null) {
            return null;
        }
        TextView view = (TextView) figuresBoard.findViewWithTag(tag);
        if (view == null) {
            view = new TextView(activity);
            view.setTag(tag);
            // light on the dark panel, the timer texts' colour; 6dp on each side keeps the sides apart
            view.setTextColor(0xFFF0D9B5);
            int gap = (int) (6 * activity.getResources().getDisplayMetrics().density);
            view.setPadding(gap, 0, gap, 0);
            figuresBoard.addView(view);
        }
        return view;
    }
}
