/*
 * Holds a dialog, a payload and a timestamp, and when run hands them to the dialog's map handler
 * or its ad event handler according to type.
 */
package com.my.tracker.obfuscated;

import com.my.tracker.ads.AdEvent;

import java.util.Map;

// Runs one of several deferred calls, selected by type.
public final class EventDispatchTask implements Runnable {
    public final int type;
    public final DismissableDialog owner;
    public final Object payload;
    public final long time;

    public EventDispatchTask(DismissableDialog owner, Object payload, long time, int type) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
        this.time = time;
    }

    @Override
    public final void run() {
        // Type 0 casts the payload to a Map, and any other value casts it to an AdEvent, passing
        // the same timestamp in both cases.
        switch (type) {
            case 0:
                DismissableDialog.handleMap(owner, (Map) payload, time);
                return;
            default:
                DismissableDialog.handleAdEvent(owner, (AdEvent) payload, time);
                return;
        }
    }
}
