// Stand-in for the Play services availability check: reports SUCCESS (0).
package playservices;

import android.content.Context;

public final class PlayServicesChecker {
    public static final PlayServicesChecker instance = new PlayServicesChecker();

    public int checkAvailability(Context context, int minVersion) {
        return 0;
    }
}
