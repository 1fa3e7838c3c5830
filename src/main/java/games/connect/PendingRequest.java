/*
 * Pairs an rs0 request with the callback that AuthCompleteListener completes when the matching
 * task ends.
 */
package games.connect;

import com.google.android.gms.internal.ads.rs0;

public final class PendingRequest {
    public final rs0 request;
    public final i9.i_2 callback;

    public PendingRequest(rs0 request, i9.i_2 callback) {
        this.request = request;
        this.callback = callback;
    }
}
