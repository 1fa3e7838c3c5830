package callbacks;

import core.DismissCallback;
import elmelio.chess.ChessAppActivity;

/** After the interstitial: refreshes the toolbar and resumes or starts the game. */
public final class PlayGamesSyncStarter implements DismissCallback {
    public final ChessAppActivity activity;

    public PlayGamesSyncStarter(ChessAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(Object data) {
        activity.onSetup();
        try {
            activity.gameFragment.resumeOrStart(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
