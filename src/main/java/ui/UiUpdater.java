package ui;

import app.dialogs.GameActivity2;

/** Re-runs the toolbar setup of the game screen on the UI thread. */
public final class UiUpdater {
    public static GameActivity2 activity;

    public static void refresh() {
        final GameActivity2 a = activity;
        if (a != null) {
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    a.onSetup();
                }
            });
        }
    }
}
