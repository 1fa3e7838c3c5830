// Stand-in for an ad SDK internal of the merged CallbackHandler part: a cv1 built from a context and a v32.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class p02 implements cv1 {
    public p02(Context context, v32 settings) {
    }
}
