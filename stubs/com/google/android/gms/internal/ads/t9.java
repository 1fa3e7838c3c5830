// Stand-in for an ad SDK internal of the merged CallbackHandler part: a section table.
package com.google.android.gms.internal.ads;

import android.util.SparseArray;

public class t9 {
    public final SparseArray<Object> f = new SparseArray<>();
}
