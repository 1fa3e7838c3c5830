/*
 * Handles the outcome of a SignalGenerator request that yields a list of URIs. A failure sends the
 * listener an "Internal error: " message. A success counts whether any URI matches the generator's
 * host and path lists, passes the list to the listener and then may ping the URIs. Any
 * RemoteException from the listener is logged rather than rethrown.
 */
package ads.runtime;

import android.net.Uri;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.mo;
import com.google.android.gms.internal.ads.n10;
import com.google.android.gms.internal.ads.qy1;
import com.google.android.gms.internal.ads.yk1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import adsconfig.FlagRegistry;
import adslog.AdsLog;

public final class UriListCallback implements qy1 {
    public final boolean alwaysNotify;
    public final SignalGenerator owner;
    public final n10 listener;

    public UriListCallback(SignalGenerator owner, n10 listener, boolean alwaysNotify) {
        this.listener = listener;
        this.alwaysNotify = alwaysNotify;
        this.owner = owner;
    }

    @Override // com.google.android.gms.internal.ads.qy1
    public final void zza(Throwable error) {
        try {
            this.listener.L("Internal error: " + error.getMessage());
        } catch (RemoteException remoteException) {
            AdsLog.error("", remoteException);
        }
    }

    @Override // com.google.android.gms.internal.ads.qy1
    public final void zzb(Object result) {
        SignalGenerator generator = this.owner;
        yk1 pinger = generator.urlPinger;
        ArrayList pathList = generator.pathList;
        ArrayList hostList = generator.hostList;
        List list = (List) result;
        try {
            // Stops at the first matching URI, so matchCount grows by at most one per result,
            // however many URIs match.
            Iterator iterator = list.iterator();
            while (true) {
                boolean hasNext = iterator.hasNext();
                if (!hasNext) {
                    break;
                }
                Uri uri = (Uri) iterator.next();
                if (SignalGenerator.matchesTarget(uri, hostList, pathList)) {
                    generator.matchCount.getAndIncrement();
                    break;
                }
            }
            // The list reaches the listener before any ping. If b1 throws RemoteException, no
            // pings are sent.
            this.listener.b1(list);
            // Pings are sent only when the generator's pingEnabled is set or this callback was
            // created with alwaysNotify.
            if (generator.pingEnabled || this.alwaysNotify) {
                Iterator pingIterator = list.iterator();
                while (pingIterator.hasNext()) {
                    Uri pingUri = (Uri) pingIterator.next();
                    // Matching URIs are pinged with markerParam set to "1". Other URIs are pinged
                    // unchanged only when flag a7 is on, so with three URIs, one matching, and a7
                    // off, exactly one ping is sent.
                    if (SignalGenerator.matchesTarget(pingUri, hostList, pathList)) {
                        pinger.a(SignalGenerator.withParam(pingUri, generator.markerParam, "1").toString(), null, null);
                    } else if (((Boolean) FlagRegistry.instance.flags.read(mo.a7)).booleanValue()) {
                        pinger.a(pingUri.toString(), null, null);
                    }
                }
            }
        } catch (RemoteException remoteException) {
            AdsLog.error("", remoteException);
        }
    }
}
