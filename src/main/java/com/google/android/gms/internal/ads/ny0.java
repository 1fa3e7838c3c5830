package com.google.android.gms.internal.ads;

/** Pair holder: a and b. */
public final class ny0 {
    public final Object a;
    public final Object b;

    public ny0(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
