// Stand-in for the credentials library cancellation helper.
package cancellation;

import android.os.CancellationSignal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CancellationSupport {
    public static void register(CancellationSignal signal, Function0<Unit> onCancel) {
        if (signal != null && signal.isCanceled()) {
            onCancel.invoke();
        }
    }
}
