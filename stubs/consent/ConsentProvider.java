// Stand-in for the UMP consent SDK's component lookup: the process ConsentManager and its form loader.
package consent;

import android.app.Activity;

public final class ConsentProvider {
    public static ConsentProvider get(Activity activity) {
        return new ConsentProvider();
    }

    public ConsentManager getConsentState() {
        return ConsentManager.instance;
    }

    public FormManager getFormManager() {
        ConsentManager manager = ConsentManager.instance;
        return manager == null ? null : manager.formLoader;
    }
}
