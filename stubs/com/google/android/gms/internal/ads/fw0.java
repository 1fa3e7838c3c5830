// Stand-in for an ad SDK internal of the merged CallbackHandler part: a shared provider.
package com.google.android.gms.internal.ads;

public final class fw0 {
    public static final Object d = new Object();
}
