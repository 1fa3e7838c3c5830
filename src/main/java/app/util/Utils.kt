/*
 * Gathers static helpers: precondition checks that throw IllegalArgumentException,
 * IllegalStateException or IndexOutOfBoundsException, stream copying, string helpers, an
 * interstitial ad gate, a debug-logging updater and a coroutine start helper. createTable,
 * getElement, setElement, mergeBits and findEntry form a compact hash index. A bucket table holds
 * 1-based entry indices in the narrowest primitive array that fits. A parallel next array packs
 * each entry's high hash bits with its 1-based successor index, where 0 means empty or end of
 * chain.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.provider.Settings

import androidx.emoji2.text.p_2

import com.google.android.gms.internal.ads.hh0
import com.google.android.gms.internal.ads.xp

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import app.ads.AdManager
import app.adutil.AdThrottle
import core.DismissCallback
import app.mediation.AppLovGoogleMediator
import app.mediation.InterstitialController
import async.core.o1_2
import async.core.CompletedExceptionally
import t6.j0
import uf.v_2

object Utils : p7.i_2, x6.c_2, eb.a_2 {
    @JvmStatic
    fun isNullOrEmpty(s: String?) = s == null || s == ""

    @JvmStatic
    fun truncate(s: String?): String? {
        // Strings longer than 30 characters keep their first 28 plus "..", so a 40-character
        // string becomes exactly 30 characters; shorter ones pass through unchanged.
        return if (s != null && s.length > 30) {
            s.substring(0, 28) + ".."
        } else {
            s
        }
    }

    @JvmStatic
    fun checkArgumentWithMessage(
        state: String?,
         value: Boolean
    ) {
        if (!value) {
            // A null message becomes the text "null" through toString.
            throw IllegalArgumentException(state.toString())
        }
    }

    /**
     * Calls k0 on the service behind client with the argument 9003 and reads an Intent out of the
     * returned Parcel. The Parcel is recycled once the Intent is read, and the Intent is handed to
     * state2's b.
     */
    override fun accept(state1: Any?, state2: Any?){

        val completionSource = state2 as i9.i_2<Any?>
        val client = state1 as f8.d_2
        val service: z8.a_2 = client.w() as f8.g_2
        val parcel: Parcel = service.k0(service.z(), 9003)
        val intent = z8.y_2.a(parcel, Intent.CREATOR) as Intent
        parcel.recycle()
        completionSource.b(intent)
    }

    @JvmStatic
    fun checkArgument(value: Boolean) {
        if (!value) {
            throw IllegalArgumentException()
        }
    }

    @JvmStatic
    fun checkElementIndex(
        g: Int,
        p: Int
    ) {
        // Valid indices run from 0 to p minus 1, so a p of 0 rejects every index.
        if (g < 0 || g >= p) {
            throw IndexOutOfBoundsException()
        }
    }

    @JvmStatic
    fun checkStateWithMessage(
        state: String?,
        value: Boolean
    ) {
        if (!value) {
            throw IllegalStateException(state.toString())
        }
    }

    @JvmStatic
    fun checkState(value: Boolean) {
        if (!value) {
            throw IllegalStateException()
        }
    }

    @JvmStatic
    fun checkNotNull(value: Any?) {
        if (value == null) {
            throw IllegalStateException()
        }
    }

    @JvmStatic
    fun checkNotNullWithMessage(
        value: Any?,
         state: String?
    ) {
        if (value == null) {
            // Unlike checkArgumentWithMessage, the message is passed as it is, so a null message
            // gives an exception whose message is null.
            throw IllegalStateException(state)
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun copyStream(
        stream: InputStream,
         out: OutputStream
    ): Long {
        // Copies in 8192-byte chunks until read returns -1 and returns the byte count; neither
        // stream is closed or flushed here.
        val bArr = ByteArray(8192)
        var read = stream.read(bArr)
        var total = 0L
        while (read >= 0) {
            out.write(bArr, 0, read)
            total += read.toLong()
            read = stream.read(bArr)
        }
        return total
    }

    @JvmStatic
    fun createTable(expectedSize: Int): Any {
        // highestOneBit equals its input only for powers of two, so 96, whose highest bit is 64,
        // is rejected.
        if (expectedSize < 2 || expectedSize > 1073741824 || Integer.highestOneBit(expectedSize) != expectedSize) {
            throw IllegalArgumentException("must be power of 2 between 2^1 and 2^30: $expectedSize")
        }
        // Chooses the narrowest element type: 256 gives a ByteArray, 512 a ShortArray and 131072
        // an IntArray.
        return if (expectedSize <= 256) {
            ByteArray(expectedSize)
        } else if (expectedSize <= 65536) {
            ShortArray(expectedSize)
        } else {
            IntArray(expectedSize)
        }
    }

    @JvmStatic
    fun isBlank(s: String?): Boolean {
        if (s == null) {
            return true
        }
        // Characters at or below the space code, including control characters, count as blank.
        return s.isEmpty() || s.trim { it <= ' ' }.isEmpty()
    }

    @JvmStatic
    fun mergeBits(i: Int, i2: Int, i4: Int): Int {
        // Takes bits of i2 where the mask i4 is set and bits of i elsewhere; i 0xF0, i2 0x03 and
        // i4 0x0F give 0xF3.
        return (i4.inv() and i) or (i2 and i4)
    }

    /**
     * Returns the 0-based index of the entry whose key, and value when value2 is given, match,
     * after unlinking it from its chain; returns -1 when the bucket is empty or nothing matches.
     * hashPrefix is the bucket mask: low hash bits pick the bucket, and the bits above it are
     * compared with next before keys are checked.
     */
    @JvmStatic
    fun findEntry(
        key: Any?,
        value: Any?,
        hashPrefix: Int,
        table: Any?,
        next: IntArray,
        key2: Array<Any?>,
        value2: Array<Any?>?
    ): Int {
        val smearRawHash = HashUtils.hashOf(key)
        val i = smearRawHash and hashPrefix
        var index = getElement(i, table)
        if (index != 0) {
            val mask = hashPrefix.inv()
            val prefix = smearRawHash and mask
            var entryBefore = -1
            while (true) {
                // Table and next links store 1-based indices so that 0 can mean empty;
                // decrementing reaches the array slot.
                index--
                val entry = next[index]
                if ((entry and mask) == prefix && p_2.b(
                        key, 
                        key2[index]
                    ) && (value2 == null || p_2.b(
                        value, 
                        value2[index]
                    ))
                ) {
                    // This is the match's successor link. Writing it into the bucket or into the
                    // predecessor removes the match from the chain, while the entry's own slots
                    // are left unchanged.
                    val newNext = entry and hashPrefix
                    if (entryBefore == -1) {
                        setElement(i, newNext, table)
                        return index
                    }
                    // mergeBits keeps the predecessor's stored hash bits and replaces only its
                    // link bits.
                    next[entryBefore] = mergeBits(
                        next[entryBefore], 
                        newNext, 
                        hashPrefix
                    )
                    return index
                }
                val nextIndex = entry and hashPrefix
                if (nextIndex == 0) {
                    return -1
                }
                // entryBefore holds a 0-based index, while index keeps the 1-based link until the
                // next decrement.
                entryBefore = index
                index = nextIndex
            }
        }
        return -1
    }

    @JvmStatic
    @Throws(IOException::class)
    fun readAllBytes(inputS: InputStream): ByteArray {
        // Sizes the buffer to 8192 bytes, or to available() when that is larger, before copying.
        val byteArrayOut = ByteArrayOutputStream(Math.max(8192, inputS.available()))
        copyStream(inputS, byteArrayOut)
        return byteArrayOut.toByteArray()
    }

    /**
     * Shows at most one interstitial, trying AdManager's ad first, then the mediator if its
     * interstitial is loaded, then InterstitialController. The last two paths show an ad only when
     * the throttle is neither suppressed nor paused, AdThrottle.isReady passes and at least 480000
     * ms, eight minutes, have elapsed. When no ad is shown, f, if given, gets onFinished(null) at
     * once; when an ad is shown, f is handed over instead.
     */
    @JvmStatic
    fun requestAd(f: DismissCallback?) {
        AdManager.getInstance()
        if (AdManager.getInstance().interstitialAd != null) {
            if (!AdManager.getInstance().showInterstitial(false, f) && f != null) {
                f.onFinished(null)
                return
            }
        } else {
            val mediator = AppLovGoogleMediator.getInstance()
            if (mediator.interstitial != null && mediator.loaded) {
                val appLovGoogleMediator = AppLovGoogleMediator.getInstance()
                val throttle = appLovGoogleMediator.throttle
                if (!throttle.isSuppressed() && appLovGoogleMediator.interstitial != null && appLovGoogleMediator.loaded && AdThrottle.isReady(
                        appLovGoogleMediator.activity,
                        480000L
                    ) && !throttle.isPaused() && throttle.elapsedMillis() >= 480000L
                ) {
                    appLovGoogleMediator.dismissCallback = f
                    appLovGoogleMediator.interstitial.show()
                    return
                }
                if (f != null) {
                    f.onFinished(null)
                    return
                }
            } else {
                val controller = InterstitialController.getInstance()
                val activity: Activity? = controller.activity
                if (!controller.throttle.isSuppressed() && !controller.throttle.isPaused() && controller.interstitialAd != null && AdThrottle.isReady(
                        controller.activity,
                        480000L
                    ) && controller.throttle.elapsedMillis() >= 480000L
                ) {
                    // Only this path restarts the throttle before showing; the mediator path shows
                    // without restarting it.
                    controller.throttle.restart()
                    controller.dismissCallback = f
                    controller.interstitialAd.show(activity)
                    return
                }
                if (f != null) {
                    f.onFinished(null)
                }
            }
        }
    }

    @JvmStatic
    fun updateDebugLogging(context: Context) {
        val lock = u6.i_2.b
        // Acts only when xp.a.f() is true, and then only when developer settings are on and
        // logging is not already enabled.
        if (xp.a.f() as Boolean) {
            val i = try {
                Settings.Global.getInt(context.contentResolver, "development_settings_enabled", 0)
            } catch (e: Exception) {
                u6.l_2.h("Fail to determine debug setting.", e)
                return
            }
            if (i != 0) {
                // The enabled flag is read while holding the lock from u6.i_2.b.
                val enabled = synchronized(lock) {
                    u6.i_2.c
                }
                if (!enabled) {
                    val future = j0(context).i()
                    u6.l_2.f("Updating ad debug logging enablement.")
                    // The method returns after passing the future and a label to hh0.d.
                    hh0.d(future, "AdDebugLogUpdater.updateEnablement")
                }
            }
        }
    }

    /**
     * Wall-clock time, so it can jump when the device clock changes.
     */
    override fun millis(): Long = System.currentTimeMillis()

    /**
     * Values are narrowed with toByte or toShort, so they must fit the unsigned range getElement
     * reads back; anything other than a byte or short array must be an IntArray or the cast fails.
     */
    @JvmStatic
    fun setElement(g: Int, i2: Int, state: Any?) {
        when (state) {
            is ByteArray -> {
                state[g] = i2.toByte()
                return
            }
            is ShortArray -> {
                state[g] = i2.toShort()
                return
            }
            else -> {
                state as IntArray
                state[g] = i2
                return
            }
        }
    }

    @JvmStatic
    fun getElement(g: Int, value: Any?): Int {
        return when (value) {
            is ByteArray -> {
                // Masking undoes sign extension, so a stored byte of 200 reads back as 200, not
                // -56.
                value[g].toInt() and 255
            }
            is ShortArray -> {
                value[g].toInt() and 65535
            }
            else -> {
                value as IntArray
                value[g]
            }
        }
    }

    @JvmStatic
    fun removeSuffix(of: String, value: String): String {
        // removeSuffix("game.pgn", ".pgn") gives "game"; when the suffix doesn't match, the input
        // comes back unchanged.
        return if (of.endsWith(value)) {
            of.substring(0, of.length - value.length)
        } else of
    }

    /**
     * Runs block with receiver and coroutine as its two arguments on the calling thread. A
     * suspended result returns COROUTINE_SUSPENDED; otherwise the result goes to Y. If Y answers
     * o1_2.b, the method also returns COROUTINE_SUSPENDED; if not, it returns o1_2.a of the state.
     */
    @JvmStatic
    fun startCoroutineUnintercepted(
        coroutine: v_2,
        receiver: v_2,
        block: df.p_2<Any?, Any?, Any?>
    ): Any? {
        var result: Any?
        try {
            result = block.invoke(receiver, coroutine)
        } catch (e: Throwable) {
            // A thrown exception is passed to Y as a CompletedExceptionally result, not thrown from here.
            result = CompletedExceptionally(e, false)
        }
        var coroutineSuspended: Any? = ve.a_2.COROUTINE_SUSPENDED
        if (result !== coroutineSuspended) {
            val state = coroutine.Y(result)
            if (state !== o1_2.b) {
                // A CompletedExceptionally state returned by Y rethrows its stored throwable.
                if (state is CompletedExceptionally) {
                    throw state.cause
                }
                coroutineSuspended = o1_2.a(state)
            }
        }
        return coroutineSuspended
    }
}
