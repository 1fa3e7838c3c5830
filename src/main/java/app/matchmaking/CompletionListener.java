/*
 * Adapts an upload task's success to a DismissCallback: on success it calls onDismiss(null) and
 * passes no result along.
 */
package app.matchmaking;

import core.DismissCallback;

import com.google.android.gms.tasks.OnSuccessListener;

public final class CompletionListener implements OnSuccessListener {
    public final DismissCallback callback;

    public CompletionListener(DismissCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        wb.c0_2.b_2 snapshot = (wb.c0_2.b_2) obj;
        this.callback.onDismiss(null);
    }
}
