// Stand-in for an ad SDK internal of the merged CallbackHandler part: a settings record.
package com.google.android.gms.internal.ads;

public final class v32 {
    public v32(Object a, Object b, Object c, boolean d, d00 e) {
    }
}
