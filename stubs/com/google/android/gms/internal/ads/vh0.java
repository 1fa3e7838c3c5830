// Stand-in for an ad SDK value holder (kind, value).
package com.google.android.gms.internal.ads;

public final class vh0 {
    public final int a;
    public final Object b;

    public vh0(int a, Object b) {
        this.a = a;
        this.b = b;
    }
}
