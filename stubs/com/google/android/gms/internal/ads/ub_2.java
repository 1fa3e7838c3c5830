// Stand-in for an ad SDK base class with a kind.
package com.google.android.gms.internal.ads;

public abstract class ub_2 {
    public final int kind;

    public ub_2(int kind) {
        this.kind = kind;
    }
}
