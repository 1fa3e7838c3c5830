// Stand-in for the Play Games connect request call (type with its constructor only).
package com.google.android.gms.internal.ads;

import com.google.android.gms.internal.games_v2.zzq;

import games.connect.ConnectClient;

public final class j3_2 {
    public final ConnectClient client;
    public final zzq request;

    public j3_2(ConnectClient client, zzq request) {
        this.client = client;
        this.request = request;
    }
}
