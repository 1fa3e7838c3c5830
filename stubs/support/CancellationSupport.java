// Stand-in for the credentials library cancellation helper.
package support;

import android.os.CancellationSignal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CancellationSupport {
    public static void runUnlessCanceled(CancellationSignal signal, Function0<Unit> action) {
        if (signal == null || !signal.isCanceled()) {
            action.invoke();
        }
    }
}
