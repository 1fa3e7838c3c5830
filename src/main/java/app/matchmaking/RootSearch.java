package app.matchmaking;

import com.google.android.gms.tasks.OnFailureListener;

/** No log file yet (its metadata cannot be read): the callback writes a new one. */
public final class RootSearch implements OnFailureListener {
    public final MatchResultCallback callback;

    public RootSearch(MatchResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        callback.onSuccess(null);
    }
}
