// Stand-in for an ad SDK internal of the merged CallbackHandler part: an executor.
package com.google.android.gms.internal.ads;

public class fn0 {
    public void T(Runnable task) {
        task.run();
    }
}
