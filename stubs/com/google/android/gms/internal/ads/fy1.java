// Stand-in for an ad SDK remote-object interface.
package com.google.android.gms.internal.ads;

import wrappers.ObjectWrapper;

public interface fy1 {
    ObjectWrapper zza_2();
}
