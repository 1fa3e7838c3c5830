// Stand-in for an ad SDK internal of the merged CallbackHandler part: a provider.
package com.google.android.gms.internal.ads;

public final class l51 {
    public l51(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5) {
    }
}
