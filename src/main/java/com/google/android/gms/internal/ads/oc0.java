package com.google.android.gms.internal.ads;

/** Holder of a board touch target (kind 7: the game fragment). */
public final class oc0 {
    public final int kind;
    public final Object target;

    public oc0(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
