/*
 * Runs one of three actions chosen by methodId. Id 0 reports a selector-launch failure to the
 * password controller's callback, id 1 performs one tick of a PeriodicTaskScheduler, and any other
 * id calls z(false) on a DashMediaSource.
 */
package credentials.runnables

import androidx.credentials.playservices.controllers.CreatePassword.CredentialProviderCreatePasswordController
import androidx.media3.exoplayer.dash.DashMediaSource

import com.google.android.gms.internal.ads.rs0

import ad.interstitial.parser.PeriodicTaskScheduler

import exceptions.CreateCredentialUnknownException

import java.util.ArrayList

class ErrorDispatchTask(val methodId: Int, val receiver: Any) : Runnable {
    override fun run() {
        when (methodId) {
            0 -> {
                val controller = receiver as CredentialProviderCreatePasswordController
                val error = CreateCredentialUnknownException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.")
                (controller.callback as rs0).c(error)
            }
            1 -> {
                val scheduler = receiver as PeriodicTaskScheduler
                synchronized(scheduler) {
                    // Keys are copied first so the tasks run over a fixed snapshot. Entries that a
                    // task adds during this pass run from the next tick, and entries it removes
                    // still run in this one.
                    val tasks = ArrayList(scheduler.tasks.keys)
                    val size = tasks.size
                    var index = 0
                    while (index < size) {
                        val task = tasks[index]
                        index++
                        (task as Runnable).run()
                    }
                    // Reschedule the tick while any task is still registered.
                    if (scheduler.tasks.keys.size > 0) {
                        // Once the map is empty, no further tick is posted and the cycle stops
                        // here.
                        PeriodicTaskScheduler.handler.postDelayed(scheduler.tick, scheduler.intervalMs)
                    }
                }
            }
            else -> (receiver as DashMediaSource).z(false)
        }
    }
}
