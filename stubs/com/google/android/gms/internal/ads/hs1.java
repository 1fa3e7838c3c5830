// Stand-in for an ad SDK function interface.
package com.google.android.gms.internal.ads;

public interface hs1 {
    Object apply(Object value);
}
