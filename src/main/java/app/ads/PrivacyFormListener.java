/*
 * Shows a short toast when the privacy form reports an error on dismissal; a null error closes
 * silently.
 */
package app.ads;

import android.app.Activity;
import android.widget.Toast;

import consent.ConsentError;
import consent.PrivacyForm;

public final class PrivacyFormListener implements PrivacyForm.DismissListener {

    public final Activity act;

    public PrivacyFormListener(Activity act) {
        super();
        this.act = act;
    }


    public void onDismissed(ConsentError error) {
        if (error != null) {
            Toast.makeText(act, "There is some problem to show Privacy form, try later.",
                    Toast.LENGTH_SHORT).show();
        }
    }


}
