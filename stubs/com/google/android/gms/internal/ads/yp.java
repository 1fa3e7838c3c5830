// Stand-in for the AdMob SDK's remote flags: both are off.
package com.google.android.gms.internal.ads;

public final class yp {
    public static final yp a = new yp(), b = new yp();

    public Object f() {
        return Boolean.FALSE;
    }
}
