/*
 * Logs a snapshot-opening failure at error level under tag Online with the exception attached.
 */
package app.playgames;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class SnapshotFailureListener implements OnFailureListener {
    @Override // tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        Log.e("Online", "Error while opening Snapshot.", exc);
    }
}
