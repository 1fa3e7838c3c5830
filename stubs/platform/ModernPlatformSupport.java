// Stand-in for the Play Games platform support from API 25 on.
package platform;

import android.content.Context;

public class ModernPlatformSupport extends PlatformSupport {
    public final Context context;

    public ModernPlatformSupport(Context context) {
        this.context = context;
    }
}
