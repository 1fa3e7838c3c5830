// Stand-in for an ad SDK null-check helper.
package com.google.android.gms.internal.ads;

public class rp0 {
    public static void l(Object value) {
    }
}
