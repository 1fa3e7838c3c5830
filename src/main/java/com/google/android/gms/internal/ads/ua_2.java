/*
 * Deferred action for posting. It either starts an animator or calls initializeNow on the ads core
 * for the activity.
 */
package com.google.android.gms.internal.ads;

import android.animation.Animator;
import android.app.Activity;

import adsclient.AdsCore;

/** Posted task: starts an animator, or initializes the ads SDK for an activity. */
public final class ua_2 implements Runnable {
    private final Animator animator;
    private final AdsCore core;
    private final Activity activity;

    public ua_2(Animator animator) {
        this.animator = animator;
        this.core = null;
        this.activity = null;
    }

    public ua_2(AdsCore core, Activity activity, int unused, boolean unusedFlag) {
        this.animator = null;
        this.core = core;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each constructor sets exactly one of animator and core, so this null check picks the
        // action.
        if (animator != null) {
            animator.start();
        } else {
            core.initializeNow(activity);
        }
    }
}
