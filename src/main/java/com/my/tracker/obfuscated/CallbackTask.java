/*
 * Holds a target, an argument and a timestamp, and when run passes them to one of two calls chosen
 * by type. Because it is a Runnable, one instance can be posted to a handler and run later.
 */
package com.my.tracker.obfuscated;

import yads.EventRelay;

// Runs one of several deferred calls, selected by type.
public final class CallbackTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;
    public final long time;

    public CallbackTask(Object target, Object argument, long time, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
        this.time = time;
    }

    @Override
    public final void run() {
        // Type 0 sends the string to the dialog's handler, and any other value treats target as an
        // EventRelay. A target that does not match its type fails with a ClassCastException when
        // the task runs.
        switch (type) {
            case 0:
                DismissableDialog.handleString((DismissableDialog) target, (String) argument, time);
                return;
            default:
                ((EventRelay) target).onRendered(argument, time);
                return;
        }
    }
}
