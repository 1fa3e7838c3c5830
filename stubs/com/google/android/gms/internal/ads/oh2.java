// Stand-in for an ad SDK internal of the merged CallbackHandler part: instance factories.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class oh2 {
    public static Object a(Context context) {
        return context;
    }

    public static Object b(String value) {
        return value;
    }
}
