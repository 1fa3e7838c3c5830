/*
 * Builds a map that describes the active network connection. The "connection" key holds the type
 * name. The "connection_type" key holds a finer label. The map stays empty when there is no
 * connectivity service or no active network, or when any throwable occurs during the lookup, which
 * is logged rather than rethrown.
 */
package ad.interstitial.parser;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ad.common.AdLog;

import java.util.HashMap;
import java.util.Map;

public final class NetworkInfoDataProvider extends AdLog {
    /**
     * Synchronized and returns a new map on every call, so callers never share one result.
     */
    public final synchronized Map getConnectionInfo(Context context) {
        HashMap hashMap = new HashMap<>();
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService("connectivity");
            // A missing connectivity service yields null info, which falls through to the empty
            // map.
            NetworkInfo activeNetworkInfo =
                    connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
            if (activeNetworkInfo != null) {
                hashMap.put("connection", activeNetworkInfo.getTypeName());
                // Mobile networks (type 0) report their subtype, all others their type name
                hashMap.put(
                        "connection_type",
                        activeNetworkInfo.getType() == 0
                                ? activeNetworkInfo.getSubtypeName() != null
                                        ? activeNetworkInfo.getSubtypeName()
                                        : ""
                                : activeNetworkInfo.getTypeName() != null
                                        ? activeNetworkInfo.getTypeName()
                                        : "");
                // For example, an LTE mobile connection gives "MOBILE" and "LTE", while Wi-Fi
                // gives its type name for both keys.
                return hashMap;
            }
        } catch (Throwable e) {
            AdLog.log(null, "NetworkInfoDataProvider: No permissions for access to network state");
        }
        // Reached both when no network is active and after a caught throwable, returning whatever
        // was filled in before that point.
        return hashMap;
    }

    public NetworkInfoDataProvider() {
        super(0);
    }
}
