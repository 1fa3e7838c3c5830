/*
 * Registers a broadcast receiver through the overload of Context.registerReceiver that takes
 * flags, which is available from API 26.
 */
package com.my.tracker.obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class ReceiverRegistrar {
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // Flag 4 registers the receiver as not exported.
        context.registerReceiver(receiver, filter, 4);
    }
}
