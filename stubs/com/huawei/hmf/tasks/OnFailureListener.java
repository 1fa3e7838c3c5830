// Stand-in for the Huawei tasks OnFailureListener (SDK leftover; no caller).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
