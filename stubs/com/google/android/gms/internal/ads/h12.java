// Stand-in for an ad SDK internal of the merged CallbackHandler part: a settings holder.
package com.google.android.gms.internal.ads;

public class h12 {
    public d00 b;
    public Object c, d;
}
