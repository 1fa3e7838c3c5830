// Stand-in for the AdMob SDK's debug-logging flag: off.
package com.google.android.gms.internal.ads;

public final class xp {
    public static final xp a = new xp();

    public Object f() {
        return Boolean.FALSE;
    }
}
