// Stand-in for the credentials library cancellation check.
package controllers;

import android.os.CancellationSignal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CancellationCheck {
    public static void check(CancellationSignal signal, Function0<Unit> action) {
        if (signal == null || !signal.isCanceled()) {
            action.invoke();
        }
    }
}
