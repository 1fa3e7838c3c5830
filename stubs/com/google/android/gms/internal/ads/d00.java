// Stand-in for an ad SDK internal of the merged CallbackHandler part: a settings value.
package com.google.android.gms.internal.ads;

public class d00 {
    public Object b;
}
