// Stand-in for a media SDK's device info (merged part; no caller).
package media;

import android.os.Build;

public final class DeviceInfo {
    public static final int sdkLevel = Build.VERSION.SDK_INT;
}
