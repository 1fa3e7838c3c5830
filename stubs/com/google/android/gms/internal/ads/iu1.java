// Stand-in for an ad SDK internal of the merged CallbackHandler part: a factory interface.
package com.google.android.gms.internal.ads;

public interface iu1 {
    cv1 zza_3();
}
