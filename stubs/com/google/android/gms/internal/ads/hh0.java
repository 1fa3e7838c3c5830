// Stand-in for the AdMob SDK's future logger (no-op).
package com.google.android.gms.internal.ads;

public final class hh0 {
    public static void d(Object future, String tag) {
    }
}
