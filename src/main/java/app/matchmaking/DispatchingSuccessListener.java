/*
 * Success listener whose mode picks the action. Mode 0 turns the byte result into a String with
 * the platform default charset and passes it to LogMetadata.handleLink. Any other mode starts the
 * resulting Intent from the target Activity with request code 10000.
 */
package app.matchmaking;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;

public final class DispatchingSuccessListener implements OnSuccessListener {
    public final int mode;
    public final Object target;

    /**
     * target must be a LogMetadata for mode 0 and an Activity otherwise, or the cast in onSuccess
     * throws.
     */
    public DispatchingSuccessListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.mode) {
            case 0:
                ((LogMetadata) this.target).handleLink(new String((byte[]) obj));
                return;
            default:
                ((Activity) this.target).startActivityForResult((Intent) obj, 10000);
                return;
        }
    }
}
