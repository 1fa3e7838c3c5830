// Stand-in for the App Set ID service proxy.
package appset;

import android.os.IBinder;

import gamesinternal.RemoteProxy;

public class AppSetServiceProxy extends RemoteProxy {
	public AppSetServiceProxy(IBinder remote) {
		super(remote, "com.google.android.gms.appset.internal.IAppSetService");
	}
}
