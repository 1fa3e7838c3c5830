/*
 * Failure listener that drops every exception without action or logging.
 */
package app.matchmaking;

import com.google.android.gms.tasks.OnFailureListener;

public final class IgnoreFailureListener implements OnFailureListener {
    @Override
    public final void onFailure(Exception e) {
    }
}
