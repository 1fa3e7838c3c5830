/*
 * An abstract ub_2 subclass that passes 3 to its parent constructor and requires subclasses to
 * supply B and C.
 */
package com.google.android.gms.internal.ads;

public abstract class oo0 extends ub_2 {
    public oo0() {
        super(3);
    }
    public abstract no0 B();
    public abstract xo0 C();
}
