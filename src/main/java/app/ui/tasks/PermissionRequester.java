package app.ui.tasks;

import android.app.Activity;

/**
 * Small helper for requesting runtime permissions.
 */
public final class PermissionRequester {
    /**
     * Request the given permissions with a fixed request code.
     *
     * @param activity activity used to trigger the permission dialog
     * @param permissions permissions array to request
     */
    public static void requestPermissions(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 12345);
    }
}
