// Stand-in for the AdMob SDK's flag registry.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class mo {
    public static final Object Ka = "init_on_bg_thread";

    public static void a(Context context) {
    }
}
