// Stand-in for the UMP consent SDK's consent/privacy options form: shows nothing and is dismissed without error.
package consent;

import android.app.Activity;

public final class PrivacyForm {

    public interface DismissListener {
        void onDismissed(ConsentError error);
    }

    public static void show(Activity activity, final DismissListener listener) {
        MainThread.handler.post(() -> listener.onDismissed(null));
    }
}
