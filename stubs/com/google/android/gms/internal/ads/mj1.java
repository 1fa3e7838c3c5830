// Stand-in for an ad SDK internal of the merged CallbackHandler part: holds an executor at f.c.
package com.google.android.gms.internal.ads;

public class mj1 {
    public Holder f;

    public static class Holder {
        public fn0 c;
    }
}
