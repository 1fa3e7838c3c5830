/*
 * Holds three arguments and, when run, sends them either to the dialog's callback-list handler or
 * to a handler that takes two strings.
 */
package com.my.tracker.obfuscated;

import java.util.List;

// Runs one of several deferred calls, selected by type.
public final class PairActionTask implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public PairActionTask(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // Type 0 passes a dialog, a callback and a list, and every other value passes a handler
        // and two strings. Casts that do not match the type throw a ClassCastException.
        switch (type) {
            case 0:
                DismissableDialog.handleCallbackList((DismissableDialog) first, (DismissableDialog.Callback) second, (List) third);
                return;
            default:
                StringPairHandler.handle((StringPairHandler) first, (String) second, (String) third);
                return;
        }
    }
}
