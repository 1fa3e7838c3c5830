// Stand-in for an ad SDK internal of the merged CallbackHandler part: a provider.
package com.google.android.gms.internal.ads;

public final class yg1 {
    public yg1(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7) {
    }
}
