// Stand-in for the Play Games service binder proxy.
package games;

import android.os.IBinder;

import gamesinternal.RemoteProxy;

public class GamesService extends RemoteProxy {
	public GamesService(IBinder remote) {
		super(remote, "com.google.android.gms.games.internal.IGamesService");
	}
}
