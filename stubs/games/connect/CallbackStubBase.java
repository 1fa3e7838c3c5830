// Stand-in for the Play services binder stub base.
package games.connect;

import android.os.Binder;

public class CallbackStubBase extends Binder {
	public CallbackStubBase(String descriptor) {
		attachInterface(null, descriptor);
	}
}
