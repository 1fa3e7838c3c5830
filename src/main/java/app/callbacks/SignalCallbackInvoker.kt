/*
 * Exposes CancellationCheck.check as a two-argument function value, passing the signal and the
 * callback through unchanged.
 */
package app.callbacks

import android.os.CancellationSignal
import controllers.CancellationCheck

object SignalCallbackInvoker : (CancellationSignal?, () -> Unit) -> Unit {

    override fun invoke(p1: CancellationSignal?, f: () -> Unit) {
        CancellationCheck.check(p1, f)
    }

}
