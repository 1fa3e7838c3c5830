/*
 * Runs when the splash screen's consent form closes: it logs any error and starts ad
 * initialization only if the ConsentManager in AdsConfig allows ad requests.
 * AdsConfig.INSTANCE.settings must be set before this runs.
 */
package app.ads;

import android.util.Log;

import consent.ConsentError;
import consent.PrivacyForm;

import core.DismissCallback;
import elmelio.chess.ChessSplashActivity;

public final class ConsentFormListener implements PrivacyForm.DismissListener {

    public final ChessSplashActivity activity;
    public final DismissCallback callback;

    public ConsentFormListener(ChessSplashActivity activity, DismissCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onDismissed(ConsentError formError) {
        if (formError != null) {
            Log.w("Consent", formError.code + ": " + formError.message);
        }
        if(AdsConfig.INSTANCE.settings.canRequestAds()) {
            AdManager manager = AdManager.getInstance();
            manager.initialize(activity);
        }
        // Called whether or not ads were allowed, so the splash flow continues in both cases.
        callback.proceed(null);
    }
}
