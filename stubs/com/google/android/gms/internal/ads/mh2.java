// Stand-in for an ad SDK internal of the merged CallbackHandler part: a lazy provider wrapper.
package com.google.android.gms.internal.ads;

public final class mh2 {
    public static Object b(Object provider) {
        return provider;
    }

    public Object q() {
        return null;
    }
}
