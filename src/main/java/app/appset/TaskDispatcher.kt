/*
 * Implements two client calls chosen by kind, an executor hook for tasks and results, and
 * stateless static helpers for quiet closing, PGN export, assertions and slash-separated paths.
 * accept is the entry point. Kind 5, set by the AppSetIdClient constructor, sends a request parcel
 * through the app-set service binder. Every other kind, including the shared INSTANCE with kind 7,
 * asks the games service for an Intent and completes the CompletionSource with it. dispatch and
 * onResult only hand work to executors.
 */
package app.appset

import android.content.Intent
import android.os.Parcel

import api.ClientCall

import app.chess.ChessGame

import appset.AppSetCallback
import appset.AppSetClient
import appset.AppSetIdClient
import appset.AppSetServiceProxy
import appset.ParcelHelper

import com.google.android.gms.appset.zza
import com.google.android.gms.internal.ads.p10

import common.BaseClient

import concurrent.Dispatchers

import dates.PgnDate

import dispatch.CallbackRunnable
import dispatch.PendingTask
import dispatch.TaskHandler

import failures.TaskFailures

import games.GamesClient
import games.GamesService

import gamesinternal.ParcelReader
import gamesinternal.RemoteProxy

import java.io.IOException
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService

import app.tasks.LoadTask

import runner.TaskRunnable

import tasks.CompletionSource

/**
 * Task dispatcher.
 */
class TaskDispatcher(
    @JvmField val kind: Int
) : ClientCall, TaskHandler {

    /**
     * The client argument is not stored; this constructor only selects kind 5, the app-set branch
     * of accept.
     */
    constructor(client: AppSetIdClient) : this(5)

    /**
     * Executes a task.
     * @param executor executor
     * @param task task to run
     */
    override fun dispatch(executor: Dispatchers.Worker, task: PendingTask) {
        // The task is not run on the calling thread; it is wrapped and queued on the given worker.
        executor.execute(TaskRunnable(15, task))
    }

    override fun accept(client: Any?, source: Any?) {
        // Only 5 takes the app-set path; any other value, such as 7 from INSTANCE, falls to the
        // games branch.
        when (kind) {
            5 -> {
                val appSetClient: BaseClient = client as AppSetClient
                val completionSource = source as CompletionSource
                val service = appSetClient.service() as AppSetServiceProxy
                // Prepare request
                val params = zza(null, null)
                // The CompletionSource is not completed in this branch; it goes into the callback
                // whose binder is sent, so a result arrives only when the remote side calls back.
                val callback = AppSetCallback(completionSource)
                val data = Parcel.obtain()
                // The interface token is written first, and the fields after it keep this order
                // because the parcel is read back sequentially.
                data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService")
                // Touches the parcel helper before the request is written
                val marker = ParcelHelper.marker
                data.writeInt(1)
                params.writeToParcel(data, 0)
                data.writeStrongBinder(callback)
                val reply = Parcel.obtain()
                try {
                    // Send request
                    service.remote.transact(1, data, reply, 0)
                    // Rethrows any exception the remote side wrote into the reply, so a service
                    // failure surfaces here.
                    reply.readException()
                } finally {
                    // Recycling in finally returns both parcels even when transact or
                    // readException throws.
                    data.recycle()
                    reply.recycle()
                }
            }

            else -> {
                val completionSource = source as CompletionSource
                val gamesClient: BaseClient = client as GamesClient
                try {
                    val service: RemoteProxy = gamesClient.service() as GamesService
                    // Sends an empty request with code 9005; the reply is recycled right after the
                    // Intent is read from it.
                    val reply: Parcel = service.transactAndReadReply(service.obtainData(), 9005)
                    val intent = ParcelReader.readParcelable(reply, Intent.CREATOR) as Intent?
                    reply.recycle()
                    completionSource.setResult(intent)
                } catch (e: SecurityException) {
                    // Only SecurityException becomes a task failure; other exceptions from the
                    // call propagate to the caller.
                    TaskFailures.reportSecurityError(completionSource)
                }
            }
        }
    }

    override fun onResult(ready: Boolean, params: p10) {
        val executor: Executor = params.c as ScheduledExecutorService
        val observer: Any = params.d as LoadTask.State.Observer
        // The observer is notified on the executor taken from params, not on the thread that
        // delivered the result.
        executor.execute(CallbackRunnable(observer, 0, null))
    }

    companion object {
        @JvmField
        val INSTANCE = TaskDispatcher(7)

        /**
         * Closes the source, ignoring any I/O error.
         */
        @JvmStatic
        fun closeQuietly(source: java.io.Closeable?) {
            // A null source is a no-op; only IOException from close is swallowed, so other
            // exceptions still propagate.
            if (source != null) {
                try {
                    source.close()
                } catch (e: IOException) {
                    // ignored
                }
            }
        }

        /**
         * Builds pgn header string.
         * @param mainGame main chess game
         * @return pgn header string
         */
        @JvmStatic
        fun buildPgnHeader(mainGame: ChessGame?): String? {
            if (mainGame != null) {
                val model = mainGame.model
                if (model != null && model.book != null) {
                    // Returns null unless game, model and book are all present; otherwise the Site
                    // and today's Date tags go on one line, the book's FEN on the next, then the
                    // move text.
                    return "[Site \"Chess for All by Alex Example\"][Date \"" + PgnDate.today().toString() +
                        "\"]\n[FEN \"" + mainGame.model.book.toFen() + "\"]\n" + mainGame.model.book.toMoveText()
                }
            }
            return null
        }

        @JvmStatic
        fun hardAssert(condition: Boolean, format: String, vararg args: Any?) {
            if (!condition) {
                // String.format runs only when the condition is false.
                throw AssertionError("hardAssert failed: " + String.format(format, *args))
            }
        }

        @JvmStatic
        fun <T> arrayIterator(array: Array<T>): Iterator<T> {
            return array.iterator()
        }

        /**
         * Joins path segments with "/"; an empty list gives the root "/".
         */
        @JvmStatic
        fun joinPath(segments: List<String>): String {
            // An empty list gives "/", but a non-empty list gets no leading slash:
            // splitPath("/a/b") gives [a, b], which joins back to "a/b", not "/a/b".
            if (segments.isEmpty()) {
                return "/"
            }
            val builder = StringBuilder()
            var first = true
            for (segment in segments) {
                if (!first) {
                    builder.append("/")
                }
                builder.append(segment)
                first = false
            }
            return builder.toString()
        }

        /**
         * Splits a path on "/" and drops empty segments.
         */
        @JvmStatic
        fun splitPath(path: String): ArrayList<String> {
            val list = ArrayList<String>()
            val parts = path.split("/")
            for (part in parts) {
                // Empty parts from leading, trailing or doubled slashes are dropped: "/a//b/"
                // gives [a, b], and "" or "/" gives an empty list.
                if (part.isNotEmpty()) {
                    list.add(part)
                }
            }
            return list
        }
    }
}
