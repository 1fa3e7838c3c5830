/*
 * Registers the given cancel callback with the optional cancellation signal by handing both to
 * CancellationSupport.register.
 */
package credentials

import android.os.CancellationSignal

import cancellation.CancellationSupport

object SignInCancelHandler : (CancellationSignal?, () -> Unit) -> Unit {
    override fun invoke(
        cancellationSignal: CancellationSignal?,
        onCancel: () -> Unit,
    ) {
        CancellationSupport.register(cancellationSignal, onCancel)
    }
}
