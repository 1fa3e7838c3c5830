// Stand-in for a Play services binder interface; no remote service here.
package remote;

import android.os.IBinder;

public interface RemoteInterface {
	abstract class Stub {
		public static RemoteInterface asInterface(IBinder binder) {
			return null;
		}
	}
}
