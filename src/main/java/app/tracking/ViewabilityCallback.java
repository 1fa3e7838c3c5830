/*
 * One source reference serves six roles, and each role casts it differently: a descriptor check, a
 * location-manager function, a pager indicator callback, a locked health-counter snapshot, a
 * forwarding callback and a viewability tracker's visibility listener. The visibility path
 * confirms that the tracker's weakly held help view still exists and sits directly under the
 * tracked root view. It then either posts or withdraws the tracker's delivery task.
 */
package app.tracking;

import android.location.LocationManager;
import android.view.View;
import android.view.ViewParent;

import com.yandex.div.core.view2.divs.widgets.DivPagerView;
import com.yandex.div.internal.widget.indicator.PagerIndicatorView;

import adkit.HelpView;
import adkit.TaskQueue;
import adkit.ViewabilityTracker;

import app.callbacks.CallbackTask;

import logging.AdLog;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;

import java.lang.ref.Reference;

import store.HealthCounter;

import sync.LockGuard;

import yads.ce2;
import yads.k22;
import yads.l12;
import yads.me2;
import yads.mf1;
import yads.ny1;
import yads.zn0;

public final class ViewabilityCallback implements LockGuard.LockedTask, HelpView.VisibilityListener, FunctionWithThrowable,
        DivPagerView.OnItemsUpdatedCallback, k22, mf1 {
    public final Object source;

    public ViewabilityCallback(Object source) {
        this.source = source;
    }

    @Override
    public boolean a(l12 descriptor) {
        return ny1.d((ny1) this.source, descriptor);
    }

    @Override
    public Object apply(Object manager) {
        return io.appmetrica.analytics.location.impl.r_2.b((io.appmetrica.analytics.location.impl.r_2) this.source,
                (LocationManager) manager);
    }

    public void b() {
        PagerIndicatorView.a((PagerIndicatorView) this.source);
    }

    @Override
    public Object execute() {
        // Returns the counter's snapshot as the locked task's result.
        return ((HealthCounter) this.source).snapshot();
    }

    @Override
    public void invoke(Object value) {
        zn0.b((ce2) this.source, (me2) value);
    }

    @Override
    public void onViewVisibilityChanged(boolean visible) {
        ViewabilityTracker tracker = (ViewabilityTracker) this.source;
        CallbackTask eventDeliveryTask = tracker.deliveryTask;
        TaskQueue workQueue = tracker.queue;
        Reference helpWeakRef = tracker.helpViewRef;
        HelpView helpView = null;
        // An unset reference and a collected view both end tracking: the reference is dropped and
        // nothing else changes.
        if (helpWeakRef != null) {
            helpView = (HelpView) helpWeakRef.get();
        }
        if (helpView == null) {
            AdLog.debug("ViewabilityTracker", "help view is null");
            tracker.helpViewRef = null;
            return;
        }
        ViewParent parent = helpView.getParent();
        Reference rootWeakRef = tracker.rootViewRef;
        View root = null;
        if (rootWeakRef != null) {
            root = (View) rootWeakRef.get();
        }
        // A root that is unset or collected yields null, so any attached help view fails this
        // check too. The listener is removed so that later visibility changes stop arriving.
        if (parent == null || parent != root) {
            AdLog.debug("ViewabilityTracker", "onStateChanged viewParent is null or not equals to rootView");
            helpView.setStateChangedListener(null);
            // helpViewRef is non-null here because the help view was just read from it.
            tracker.helpViewRef.clear();
            tracker.helpViewRef = null;
            return;
        }
        AdLog.debug("ViewabilityTracker", "onViewVisibilityChanged = " + visible);
        // When the view becomes visible the tracker refreshes, and delivery is queued only once
        // tracking has started. When it is hidden, any queued delivery is removed and the root is
        // reported with 0 and false.
        if (visible) {
            tracker.refresh();
            if (tracker.started) {
                workQueue.post(eventDeliveryTask);
            }
        } else {
            workQueue.remove(eventDeliveryTask);
            tracker.update(root, 0.0F, false);
        }
    }
}
