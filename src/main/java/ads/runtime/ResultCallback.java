/*
 * Handles the outcome of an asynchronous URI lookup. On failure it passes an error message to the
 * n10 callback. On success it passes the URI list to that callback and, if the generator's pingAll
 * or pendingDeeplink is set, pings each URI through the generator's click pinger. URIs that pass
 * the generator's two filters get its parameter set to 1 before the ping; the rest are pinged
 * unchanged, and only when a flag allows it.
 */
package ads.runtime;

import android.net.Uri;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.ao;
import com.google.android.gms.internal.ads.mo;
import com.google.android.gms.internal.ads.n10;
import com.google.android.gms.internal.ads.qy1;
import com.google.android.gms.internal.ads.yk1;

import flags.FlagStore;
import util.AdLog;

import java.util.ArrayList;
import java.util.Iterator;

public final class ResultCallback implements qy1 {
    public final SignalGenerator linkDataRetriever;
    public final n10 pendingIntentCallback;
    public final boolean pendingDeeplink;

    public ResultCallback(SignalGenerator linkDataRetriever, n10 pendingIntentCallback, boolean pendingDeeplink) {
        this.pendingIntentCallback = pendingIntentCallback;
        this.pendingDeeplink = pendingDeeplink;
        this.linkDataRetriever = linkDataRetriever;
    }

    @Override
    public final void zza(Throwable t) {
        try {
            // String.valueOf turns a null message into the text null, so concat never receives
            // null.
            this.pendingIntentCallback.L("Internal error: ".concat(String.valueOf(t.getMessage())));
        } catch (RemoteException e) {
            AdLog.error("", e);
        }
    }

    @Override
    public final void zzb(Object resultObj) {
        yk1 gmsg = this.linkDataRetriever.clickPinger;
        ArrayList affiliationUris = (ArrayList) resultObj;
        try {
            // The list is delivered before any ping, and a RemoteException thrown here skips all
            // pinging.
            this.pendingIntentCallback.b1(affiliationUris);
            if (this.linkDataRetriever.pingAll || this.pendingDeeplink) {
                Iterator walkAffiliations = affiliationUris.iterator();
                while (walkAffiliations.hasNext()) {
                    Uri affiliationUri = (Uri) walkAffiliations.next();

                    // URIs rejected by shouldAppend are never changed; at most they are pinged as
                    // they are.
                    if (!SignalGenerator.shouldAppend(affiliationUri, this.linkDataRetriever.firstFilter, this.linkDataRetriever.secondFilter)) {
                        // без параметра ссылка пингуется только при включённом флаге
                        ao pingFlag = mo.a7;
                        FlagStore opc = FlagStore.instance;

                        if ((Boolean) opc.values.a(pingFlag)) {
                            gmsg.a(affiliationUri.toString(), null, null);
                        }
                        continue;
                    }

                    // The appended parameter value is always the string 1, whatever the URI.
                    Uri explicitUri = SignalGenerator.appendParameter(affiliationUri, this.linkDataRetriever.parameterName, "1");
                    gmsg.a(explicitUri.toString(), null, null);
                }
            }
        } catch (RemoteException e) {
            AdLog.error("", e);
        }
    }
}
