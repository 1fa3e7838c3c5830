/*
 * Factory that the API descriptor uses to build the real client.
 */
package games.connect;

import android.content.Context;
import android.os.Looper;

public final class ClientBuilder extends o7.a_2.a_3 {
    @Override
    public final o7.a_2.f_2 b(Context context, Looper looper, r7.c_2 clientSettings, Object object, p7.v_2 connectionCallbacks, p7.v_2 connectionFailedListener) {
        // The options object must be a ConnectOptions; any other type throws ClassCastException
        // here.
        ConnectOptions connectOptions = (ConnectOptions) object;
        return new ConnectClientImpl(context, looper, clientSettings, connectOptions, connectionCallbacks, connectionFailedListener);
    }
}
