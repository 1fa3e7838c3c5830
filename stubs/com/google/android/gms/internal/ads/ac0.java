// Stand-in for an ad SDK internal of the merged CallbackHandler part: a component graph.
package com.google.android.gms.internal.ads;

public class ac0 {
    public Object H0, I0, d, C, k, E, z;
}
