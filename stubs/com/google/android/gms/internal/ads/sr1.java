// Stand-in for an ad SDK flag holder (one static reference).
package com.google.android.gms.internal.ads;

public class sr1 {
    public static as1 c;
}
