/*
 * Runs one action picked by methodId from thirteen numbered branches plus a fallback, casting
 * receiver to the type that action needs. The id and receiver must be paired correctly, because a
 * mismatch fails with ClassCastException at run time. The secondary constructors fix the id to 1
 * or 13. Most branches hand off to a single call, but branch 3 derives and applies a player
 * volume. Branch 12 is a worker loop that keeps taking tasks from a TaskRunner until none is left,
 * timing each task when FINE logging is enabled.
 */
package ads.runtime

import android.os.Bundle

import com.google.android.gms.internal.ads.ak2
import com.google.android.gms.internal.ads.bj2
import com.google.android.gms.internal.ads.d90
import com.google.android.gms.internal.ads.fi1
import com.google.android.gms.internal.ads.hg_2
import com.google.android.gms.internal.ads.ju0
import com.google.android.gms.internal.ads.li2
import com.google.android.gms.internal.ads.mo
import com.google.android.gms.internal.ads.nw
import com.google.android.gms.internal.ads.oa1
import com.google.android.gms.internal.ads.p70
import com.google.android.gms.internal.ads.qo
import com.google.android.gms.internal.ads.ro
import com.google.android.gms.internal.ads.x71
import com.google.android.gms.internal.ads.xp2
import com.google.android.gms.internal.ads.y_2
import com.google.android.gms.internal.ads.zc0
import com.google.android.gms.internal.ads.zz0

import concurrent.TaskLogs
import concurrent.TaskRunner

import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level

import logging.AdLogger

import tabs.SessionCallbackRelay

class PlayerTask(
    val methodId: Int,
    val receiver: Any
) : Runnable {
    constructor(receiver: y_2, description: String?, value: Long, otherValue: Long) : this(1, receiver)

    /**
     * Id 13 has no branch of its own, so this receiver goes to the fallback.
     */
    constructor(
        receiver: SessionCallbackRelay,
        first: Int,
        second: Int,
        third: Int,
        fourth: Int,
        fifth: Int,
        extras: Bundle?
    ) : this(13, receiver)

    override fun run() {
        when (methodId) {
            0 -> {
                val injector = this.receiver as PageLoadScriptInjector
                // The injection work is queued on the injector's own executor rather than done on
                // this thread.
                injector.executor.execute(InjectorTask(0, injector))
            }
            1 -> {
                val listener = this.receiver as y_2
                val analytics = listener.b.b.r
                analytics.w(analytics.A(), 1016, qo(14))
            }
            2 -> mo.a((this.receiver as hg_2).a)
            3 -> {
                val videoPlayer = this.receiver as p70
                val settings = videoPlayer.c
                // Volume is 0 when settings.f is true or settings.d is false; otherwise it is
                // settings.g.
                var volume = if (settings.f) 0.0f else settings.g
                if (!settings.d) {
                    volume = 0.0f
                }
                val playerWrapper = videoPlayer.i
                if (playerWrapper != null) {
                    try {
                        val player = playerWrapper.j
                        if (player != null) {
                            player.e.b()
                            val internalPlayer = player.d
                            internalPlayer.N()
                            // The value is clamped into 0..1, so 1.4 becomes 1.0 and -0.2 becomes
                            // 0.0.
                            val clamped = Math.max(0.0f, Math.min(volume, 1.0f))
                            if (internalPlayer.L != clamped) {
                                internalPlayer.L = clamped
                                internalPlayer.I(1, 2, internalPlayer.x.e * clamped)
                                val listeners = internalPlayer.m
                                listeners.c(22, ro(clamped))
                                listeners.b()
                            }
                        }
                    } catch (e2: IOException) {
                        AdLogger.error("", e2)
                    }
                } else {
                    // Without a wrapper the request is dropped with a warning, and this task does
                    // not retry it.
                    AdLogger.warn("Trying to set volume before player is initialized.")
                }
            }
            4 -> {
                val host = this.receiver as d90
                host.f?.e()
            }
            5 -> {
                fi1.e((this.receiver as zc0).b, true)
            }
            6 -> {
                (this.receiver as AtomicReference<Runnable?>).getAndSet(null)?.run()
            }
            7 -> (this.receiver as zz0).b()
            8 -> (this.receiver as oa1).d.execute(nw(5, this.receiver))
            9 -> (this.receiver as x71).q()
            10 -> {
                val message = this.receiver as ak2
                try {
                    bj2.I(message)
                } catch (e2: li2) {
                    ju0.d("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e2)
                    // After logging, the error is rethrown unchecked so that it reaches whoever
                    // runs this task.
                    throw RuntimeException(e2)
                }
            }
            11 -> (this.receiver as xp2).u()
            12 -> {
                while (true) {
                    val runner = this.receiver as TaskRunner
                    // Waiting happens under the runner's monitor. A null task means nothing is
                    // left, and this worker returns.
                    val task = synchronized(runner) {
                        runner.awaitTaskToRun()
                    }
                    if (task == null) {
                        return
                    }
                    val queue = task.queue!!
                    val isLoggable = TaskRunner.logger.isLoggable(Level.FINE)
                    var nanoTime: Long
                    if (isLoggable) {
                        nanoTime = System.nanoTime()
                        TaskLogs.log(task, queue, "starting")
                    } else {
                        // -1 marks that no start time was taken, so durations are computed only
                        // when logging is on.
                        nanoTime = -1L
                    }
                    try {
                        try {
                            TaskRunner.runTask(runner, task)
                        } catch (e: Throwable) {
                            // Hand this worker back to the backend before the failure propagates.
                            runner.backend.execute(this)
                            throw e
                        }
                    } catch (e: Throwable) {
                        // Because this same PlayerTask was resubmitted to the backend, draining
                        // can continue in a new run while this one ends with the logged error.
                        if (isLoggable) {
                            TaskLogs.log(task, queue, "failed a run in " + TaskLogs.formatDuration(System.nanoTime() - nanoTime))
                        }
                        throw e
                    }
                    if (isLoggable) {
                        // On success the loop goes back for the next task.
                        TaskLogs.log(task, queue, "finished run in " + TaskLogs.formatDuration(System.nanoTime() - nanoTime))
                    }
                }
            }
            else -> {
                (this.receiver as SessionCallbackRelay).callback!!
            }
        }
    }
}
