// Stand-in for an ad SDK internal of the merged CallbackHandler part: a section reader.
package com.google.android.gms.internal.ads;

public final class o9_2 {
    public o9_2(s9_2 section) {
    }
}
