// Stand-in for an ad SDK initializer: nothing to initialize.
package initialization;

import android.content.Context;

public final class GcHelper {
    public static void init(Context context) {}
}
