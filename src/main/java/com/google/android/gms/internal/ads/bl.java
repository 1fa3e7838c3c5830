package com.google.android.gms.internal.ads;

/** String helper: the prefix followed by the value. */
public final class bl {
    public static String a(Object value, String prefix) {
        return prefix + value;
    }
}
