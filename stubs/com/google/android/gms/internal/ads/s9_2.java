// Stand-in for an ad SDK internal of the merged CallbackHandler part: a section of a t9.
package com.google.android.gms.internal.ads;

public final class s9_2 {
    public s9_2(t9 table, int id) {
    }
}
