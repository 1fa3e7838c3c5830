/*
 * A Consumer whose action depends on a. When a is 0, the string goes to a jw0 with an empty first
 * argument; any other value stores the string in a Bundle under a fixed key.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;

import java.util.function.Consumer;

public final class ll1 implements Consumer {
    public final int a;

    public final Object b;

    public ll1(int a, Object b) {
        this.a = a;
        this.b = b;
    }
    @Override
    public final void accept(Object value) {
        switch (this.a) {
            case 0 -> {
                ((jw0)b).a("", (String)value);
            }
            // The value must be a String, or the cast throws ClassCastException.
            default -> {
                String str = (String)value;
                as1 reference = sr1.c;
                ((Bundle)b).putString("adFieldEnifd", str);
            }
        }
    }
}
