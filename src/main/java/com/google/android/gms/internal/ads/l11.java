/*
 * Starts a request through r11 when an ad event arrives, capped by a counter shared across all
 * instances. O passes false and q passes true to a. a checks an enabled flag and the settings
 * source, then compares the static count against a configured limit. If the count is under the
 * limit, a attaches a q11 callback to the request future and increments the count.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zze;

import config.HistoryTable;

import support.SettingsSource;
import support.SettingsStore;

public final class l11 implements ql0, vk0 {
    /**
     * Number of requests started across all instances; d guards its reads and increments.
     */
    public static int e;
    public static final Object d = new Object();
    public final r11 c;
    public final SettingsSource b;

    public l11(r11 c, SettingsStore b) {
        this.c = c;
        this.b = b;
    }

    @Override
    public final void O(zze zze) {
        a(false);
    }

    // Starts a request unless the shared counter has reached the configured limit
    public final void a(boolean loaded) {
        ao enabledFlag = mo.P5;
        HistoryTable config = HistoryTable.INSTANCE;
        // Both the flag mo.P5 and an unblocked settings source are needed before any request
        // starts.
        if ((Boolean) config.flags.a(enabledFlag) && !b.isBlocked()) {
            Object lock = l11.d;
            int count;
            int limit;
            synchronized (lock) {
                count = l11.e;
                bo limitFlag = mo.Q5;
                limit = (Integer) config.flags.a(limitFlag);
            }
            // Example: with a limit of 3, the fourth call finds a count of 3 and starts nothing.
            // This class only ever increases the count.
            if (count < limit) {
                r11 controller = this.c;
                Bundle bundle = new Bundle();
                jj1 future = controller.e.a(bundle);
                q11 callback = new q11(controller, loaded);
                x50 executor = y50.g;
                // The callback runs on the y50.g executor once the future completes.
                future.a(new ry1(future, 0, callback), executor);
                synchronized (lock) {
                    l11.e++;
                    return;
                }
            }
        }
    }

    @Override
    public final void q() {
        a(true);
    }
}
