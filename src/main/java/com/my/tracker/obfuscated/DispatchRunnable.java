/*
 * Defers a single call on a stored target, with the call chosen by kind. Kinds 0 to 5 each cast
 * the target to one specific type and call one method on it, and any other kind passes it to
 * wz1.b. A kind paired with the wrong target type only fails with ClassCastException when run
 * executes, not at construction.
 */
package com.my.tracker.obfuscated;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.yandex.div.core.view2.animations.DivTransitionHandler;

import callbacks.CallbackHolder;
import callbacks.CallbackTask;
import period.LoadingPeriod;
import period.Period;
import yads.ek2;
import yads.wz1;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((PendingAction) this.target).perform();
                return;
            case 1:
                DivTransitionHandler.a((DivTransitionHandler) this.target);
                return;
            case 2:
                CallbackHolder holder = (CallbackHolder) this.target;
                // Wraps the holder in a new CallbackTask of kind 0 and hands it to the holder's
                // own dispatcher. The callback therefore runs wherever that dispatcher runs it,
                // not inline on this thread.
                holder.dispatcher.dispatch(new CallbackTask(0, holder));
                return;
            case 3:
                LoadingPeriod loadingPeriod = (LoadingPeriod) this.target;
                // Once the period is released, continueLoading is skipped, so a request posted
                // before release does not reach the callback afterwards.
                if (!loadingPeriod.released) {
                    Period.Callback callback = loadingPeriod.callback;
                    callback.continueLoading(loadingPeriod);
                    return;
                }
                return;
            case 4:
                ((CarouselLayoutManager) this.target).r();
                return;
            case 5:
                ((ek2) this.target).e();
                return;
            default:
                wz1.b((wz1) this.target);
                return;
        }
    }
}
