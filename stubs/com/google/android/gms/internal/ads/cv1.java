// Stand-in for an ad SDK internal of the merged CallbackHandler part (type only).
package com.google.android.gms.internal.ads;

public interface cv1 {
}
