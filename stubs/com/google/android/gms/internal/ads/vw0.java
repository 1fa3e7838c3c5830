// Stand-in for an ad SDK internal of the merged CallbackHandler part: a provider.
package com.google.android.gms.internal.ads;

public final class vw0 {
    public vw0(Object provider, int kind) {
    }
}
