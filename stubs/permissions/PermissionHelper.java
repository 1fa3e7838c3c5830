// Stand-in for the androidx.core ContextCompat permission check.
package permissions;

import android.content.Context;
import android.os.Process;

public final class PermissionHelper {
	public static int checkGranted(Context context, String permission) {
		return context.checkPermission(permission, Process.myPid(), Process.myUid());
	}
}
