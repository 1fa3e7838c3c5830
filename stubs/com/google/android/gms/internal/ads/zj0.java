// Stand-in for an ad SDK internal of the merged CallbackHandler part: a provider.
package com.google.android.gms.internal.ads;

public final class zj0 {
    public zj0(int kind, Object a, Object b, Object c) {
    }
}
