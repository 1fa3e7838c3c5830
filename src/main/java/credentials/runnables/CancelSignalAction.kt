package credentials.runnables

import android.os.CancellationSignal

import support.CancellationSupport

// Hands the pending action to the cancellation helper together with the caller's signal.
object CancelSignalAction : Function2<CancellationSignal?, Function0<Unit>, Unit> {
    override fun invoke(
        cancellationSignal: CancellationSignal?,
        f: Function0<Unit>,
    ) {
        // A null signal is passed through as is; CancellationSupport decides whether f runs.
        CancellationSupport.runUnlessCanceled(cancellationSignal, f)
    }
}
