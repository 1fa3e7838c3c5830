// Stand-in for an ad SDK internal of the merged CallbackHandler part: a future callback.
package com.google.android.gms.internal.ads;

public interface qy1 {
    void zza(Throwable error);

    void zzb(Object result);
}
