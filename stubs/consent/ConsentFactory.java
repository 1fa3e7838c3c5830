// Stand-in for the UMP consent SDK's ConsentInformation factory: one ConsentManager per process.
package consent;

import android.app.Activity;

public final class ConsentFactory {
    public static ConsentFactory create(Activity activity) {
        return new ConsentFactory();
    }

    public ConsentManager build() {
        synchronized (ConsentManager.class) {
            if (ConsentManager.instance == null) {
                ConsentManager.instance = new ConsentManager();
            }
            return ConsentManager.instance;
        }
    }
}
