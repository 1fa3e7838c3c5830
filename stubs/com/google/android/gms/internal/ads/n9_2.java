// Stand-in for an ad SDK internal of the merged CallbackHandler part: a section reader interface.
package com.google.android.gms.internal.ads;

public interface n9_2 {
    void a(p41 timestamp, z0_2 output, w9_2 idGenerator);

    void b(b01 data);
}
