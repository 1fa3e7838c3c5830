/*
 * Carries two move-history strings and writes them into the dashboard's text views, looked up by
 * name through the ClockPanel when run.
 */
package app.chess.game;

import android.widget.TextView;

/** Puts the last moves of each side on the dashboard; runs on the main thread. */
public final class HistoryUpdate implements Runnable {
    public final ClockPanel panel;
    public final String whiteHistory;
    public final String blackHistory;

    public HistoryUpdate(ClockPanel panel, String whiteHistory, String blackHistory) {
        this.panel = panel;
        this.whiteHistory = whiteHistory;
        this.blackHistory = blackHistory;
    }

    @Override
    public void run() {
        TextView white = panel.dashboardText("whiteHistory");
        TextView black = panel.dashboardText("blackHistory");
        // Each side is checked on its own, so a null lookup for one view leaves that side
        // untouched while the other is still updated.
        if (white != null) {
            white.setText(whiteHistory);
        }
        if (black != null) {
            black.setText(blackHistory);
        }
    }
}
