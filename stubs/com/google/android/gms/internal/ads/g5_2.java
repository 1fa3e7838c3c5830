// Stand-in for an ad SDK internal of the merged CallbackHandler part: a result runnable.
package com.google.android.gms.internal.ads;

public final class g5_2 implements Runnable {
    public g5_2(int kind, jj1 target) {
    }

    @Override
    public void run() {
    }
}
