// Stand-in for an ad SDK parameter-map builder (subtype of pw0).
package com.google.android.gms.internal.ads;

public class nw0 extends pw0 {
}
