// Stand-in for the Play Games connect service client; no service here.
package games.connect;

import android.content.Context;
import android.os.Looper;

public final class ConnectClientImpl implements o7.a_2.f_2 {
	public final Context context;
	public final ConnectOptions options;

	public ConnectClientImpl(Context context, Looper looper, r7.c_2 clientSettings, ConnectOptions options, p7.v_2 connectionCallbacks, p7.v_2 connectionFailedListener) {
		this.context = context;
		this.options = options;
	}
}
