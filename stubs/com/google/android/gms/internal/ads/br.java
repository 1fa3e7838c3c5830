// Stand-in for an ad SDK internal of the merged CallbackHandler part: a failure runnable.
package com.google.android.gms.internal.ads;

public final class br implements Runnable {
    public br(jj1 target, Throwable error) {
    }

    @Override
    public void run() {
    }
}
