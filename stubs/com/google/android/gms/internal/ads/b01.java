// Stand-in for an ad SDK internal of the merged CallbackHandler part: a byte reader (empty).
package com.google.android.gms.internal.ads;

public class b01 {
    public int v() {
        return 0;
    }

    public void k(int bytes) {
    }

    public int o() {
        return 0;
    }

    public void f(byte[] target, int offset, int length) {
    }
}
