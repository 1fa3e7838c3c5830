/*
 * Logs, at error level under tag PGS_V2, a failure to build the leaderboard intent along with the
 * exception.
 */
package app.playgames;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class LeaderboardFailureListener implements OnFailureListener {
    @Override // tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        Log.e("PGS_V2", "Could not create leaderboard intent", exc);
    }
}
