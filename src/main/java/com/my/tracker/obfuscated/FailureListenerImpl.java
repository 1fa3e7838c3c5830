/*
 * Implements the task library's failure listener with a callback that does nothing.
 */
package com.my.tracker.obfuscated;

import com.huawei.hmf.tasks.OnFailureListener;

public final class FailureListenerImpl implements OnFailureListener {
    // Failures are ignored.
    @Override
    public void onFailure(Exception e) {
    }
}
