// Stand-in for the realtime database DataSnapshot: b = the node, c = the reference.
package com.google.android.gms.internal.ads;

public class s00 {
    public final Object b;
    public final Object c;

    public s00(Object b, Object c) {
        this.b = b;
        this.c = c;
    }
}
