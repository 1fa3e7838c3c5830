/*
 * Logs a failure to show achievements at error level under tag PGS_V2, including the exception's
 * stack trace.
 */
package app.playgames;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class AchievementsFailureListener implements OnFailureListener {
    @Override // tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        Log.e("PGS_V2", "Failed to show achievements", exc);
    }
}
