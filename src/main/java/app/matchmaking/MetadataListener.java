/*
 * Forwards a successful metadata result to LogMetadata.onMetadata, casting it to wb.i_2 first.
 */
package app.matchmaking;

import com.google.android.gms.tasks.OnSuccessListener;

public final class MetadataListener implements OnSuccessListener {
    public final LogMetadata callback;

    public MetadataListener(LogMetadata callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.callback.onMetadata((wb.i_2) obj);
    }
}
