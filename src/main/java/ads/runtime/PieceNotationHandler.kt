/*
 * Routes three unrelated callbacks through one object whose only state, delegate, decides which of
 * them can work. handle expects a RemoteCall, onDismiss expects a ChessAppActivity and zza_2
 * expects a BannerAdFactory, and each one casts without checking, so a mismatched delegate throws
 * ClassCastException. The companion's applyPieceCodes needs no instance and turns a string of
 * piece letters into numbered calls on a board.
 */
package ads.runtime

import android.os.Bundle
import android.view.View
import android.widget.Button

import com.google.android.gms.internal.ads.c00
import com.google.android.gms.internal.ads.fy1

import concurrent.TaskRunner

import connection.ConnectionPool

import core.DismissCallback

import java.text.CharacterIterator
import java.text.StringCharacterIterator

import elmelio.chess.ChessAppActivity
import elmelio.chess.R

import remote.RemoteCall
import remote.RemoteCallRegistry
import remote.RemoteCallbacks

import tasks.TaskFailureListener
import tasks.TaskResult

import wrappers.ObjectWrapper

class PieceNotationHandler(
    var delegate: Any?
) : fy1, DismissCallback, RemoteCallbacks.Handler {
    /** Material-name matcher of the endgame table builder (set by Searcher). */
    @JvmField
    var matcher: java.util.regex.Matcher? = null

    constructor() : this(null)

    /**
     * Variant 2 yields a fresh TaskResult; any other value, for example 0, yields a ConnectionPool
     * bound to TaskRunner.shared.
     */
    constructor(variant: Int) : this(
        when (variant) {
            2 -> TaskResult<Any?>()
            else -> ConnectionPool(TaskRunner.shared)
        }
    )

    override fun handle(listener: Any?, failure: Any?) {
        val call = this.delegate as RemoteCall
        val failureListener = listener as TaskFailureListener
        val callFailure = failure as RemoteCall.Failure
        // The call is unregistered before the listener runs, so the listener already sees it gone
        // from the registry.
        RemoteCallRegistry.shared.remove(call)
        failureListener.onFailure(callFailure.toException())
    }

    override fun onDismiss(result: Any?) {
        val chessAppActivity = this.delegate as ChessAppActivity
        // If onSetup throws, the clocks are not refreshed. Either failure is only printed, and the
        // hint button is hidden regardless.
        try {
            chessAppActivity.onSetup()
            chessAppActivity.clocks.refresh()
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
        (chessAppActivity.findViewById<View>(R.id.btnHint) as Button).visibility = View.GONE
    }

    override fun zza_2(): ObjectWrapper {
        val factory = this.delegate as BannerAdFactory
        return factory.createAdRequest(
            factory.context,
            null,
            "BANNER",
            null,
            null,
            0,
            null,
            Bundle(),
            null
        ).wrap()
    }

    companion object {
        @JvmStatic
        fun applyPieceCodes(boardState: String, board: c00, everPlayed: Boolean) {
            // Lowercase b, n, p, q and r map to 3, 2, 1, 5 and 4. Any other character is skipped,
            // repeated letters give repeated calls, and an empty string gives none because first()
            // returns DONE. Example: "rnbq" calls e(4), e(2), e(3), e(5) in that order.
            val characterIterator = StringCharacterIterator(boardState)
            var current = characterIterator.first()
            while (current != CharacterIterator.DONE) {
                if (current == 'b') {
                    board.e(3, everPlayed)
                } else if (current == 'n') {
                    board.e(2, everPlayed)
                } else if (current == 'p') {
                    board.e(1, everPlayed)
                } else if (current == 'q') {
                    board.e(5, everPlayed)
                } else if (current == 'r') {
                    board.e(4, everPlayed)
                }
                current = characterIterator.next()
            }
        }
    }
}
