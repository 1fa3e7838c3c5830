// Stand-in for an ad SDK internal of the merged CallbackHandler part: a bit reader over b.
package com.google.android.gms.internal.ads;

public class mz0 {
    public final byte[] b;

    public mz0(int size, byte[] b) {
        this.b = b;
    }

    public void p(int position) {
    }

    public int d(int bits) {
        return 0;
    }

    public void r(int bits) {
    }
}
