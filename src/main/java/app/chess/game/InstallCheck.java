/*
 * Answers whether a package exists on the device by asking the PackageManager for its info; a null
 * name and a NameNotFoundException both give false.
 */
package app.chess.game;

import android.content.Context;
import android.content.pm.PackageManager;

/** Remembers whether a companion package was found on the device. */
public final class InstallCheck {
    public static InstallCheck instance = new InstallCheck();

    public boolean verified;
    public String primaryPackage;
    public String secondaryPackage;

    public static boolean isInstalled(Context context, String pkg) {
        if (pkg == null) {
            return false;
        }
        try {
            // Flags 0 asks for no extra data; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
