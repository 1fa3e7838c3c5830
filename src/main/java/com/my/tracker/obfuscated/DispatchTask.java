/*
 * Holds an owner and a value, and when run routes them by type to a string handler or to the
 * dialog's list or result handler.
 */
package com.my.tracker.obfuscated;

import java.util.List;

// Runs one of several deferred calls, selected by type.
public final class DispatchTask implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public DispatchTask(Object first, int type, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Type 0 goes to the string handler, type 1 to the list handler, and every other value is
        // treated as a dialog result. The casts must match the type or a ClassCastException is
        // thrown.
        switch (type) {
            case 0:
                Handlers.StringHandler.handle((Handlers.StringHandler) first, (String) second);
                return;
            case 1:
                DismissableDialog.handleList((DismissableDialog) first, (List) second);
                return;
            default:
                DismissableDialog.handleResult((DismissableDialog) first, (DismissableDialog.Result) second);
                return;
        }
    }
}
