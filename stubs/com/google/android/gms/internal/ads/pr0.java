// Stand-in for an ad SDK internal of the merged CallbackHandler part: a provider.
package com.google.android.gms.internal.ads;

public final class pr0 {
    public pr0(Object a0, Object a1, Object a2) {
    }
}
