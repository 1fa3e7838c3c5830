/*
 * Client for the GamesConnect API, whose static descriptor pairs that name with ClientBuilder.
 * requestConnect wraps a zzq request in a j3_2 remote call, builds it with p7.l_2, and submits it
 * through the inherited c method.
 */
package games.connect;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.ads.j3_2;
import com.google.android.gms.internal.games_v2.zzq;

public final class ConnectClient extends o7.d_2 {
    public static final o7.a_2 API = new o7.a_2<>(
            "GamesConnect.API",
            new ClientBuilder(),
            new o7.a_2.g_2());

    public final i9.z_2 requestConnect(zzq request, boolean id) {
        p7.l_2.a_2 builder = p7.l_2.a();
        j3_2 task = new j3_2(this, request);
        builder.a = task;
        builder.d = 6737;
        boolean onStop = id;
        builder.b = onStop;

        p7.h0_2 clientId = builder.a();
        // The one flag both sets the builder's b field and picks c's first argument: true gives 1,
        // false gives 2.
        int transactionId = id
                ? 1
                : 2;

        return this.c(transactionId, clientId);
    }

   public ConnectClient(Context context, Activity activity, o7.a_2 api, o7.a_2.d_2 options, o7.d_2.a_2 settings) {
      super(context, activity, api, options, settings);
    }

}
