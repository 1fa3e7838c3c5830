// Stand-in for the UMP consent SDK's consent/privacy options form: records the activity it shows on and is dismissed without error.
package consent;

import android.app.Activity;

public final class PrivacyForm {
    /** The activity the form was last shown on (tests read it). */
    public static Activity shownOn;

    public interface DismissListener {
        void onDismissed(ConsentError error);
    }

    public static void show(Activity activity, final DismissListener listener) {
        shownOn = activity;
        MainThread.handler.post(() -> listener.onDismissed(null));
    }
}
