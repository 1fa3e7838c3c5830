package com.google.android.gms.internal.ads;

/** String helper: joins three parts. */
public final class qm1 {
    public static String d(String a, String b, String c) {
        return a + b + c;
    }
}
