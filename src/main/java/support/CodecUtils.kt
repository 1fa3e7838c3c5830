/*
 * Formats search progress lines for standard output and also holds a set of stateless static
 * helpers. The three log methods share padTwo and formatMillis to build a fixed-width prefix of id
 * and elapsed time, and they print the result with println. They skip entries whose time is under
 * 300, except that logEvaluation still prints them when the score lies outside ±32668. The
 * companion groups several helpers: letter-string object serialization, node-structure selection
 * from a c00 source, overlay elevation syncing, comparator and map-default checks, Json reader and
 * writer guards, coroutine start and exception reporting, little-endian stream I/O, time-unit
 * conversion and Deflater-based compression. The readers build on readFully and the writers on
 * writeLongLE.
 */
package support

import android.view.View

import com.google.android.gms.internal.ads.c00
import com.google.android.gms.internal.play_billing.k4_2
import com.google.android.gms.internal.play_billing.o4_2
import com.google.android.gms.internal.play_billing.x5_2

import app.codec.MessageReader
import app.codec.MessageWriter

import collections.DefaultValueMap
import collections.DefaultValueMapImpl
import continuations.TaskContext
import coroutines.ScopedCoroutine
import dispatch.ContextDiagnosticException
import dispatch.PieceTables
import dispatch.TimeManager
import engine.SearchReporter
import json.JsonMessageReader
import json.JsonMessageWriter
import nodes.HistoryTable
import nodes.LinkTarget
import nodes.PairNode
import nodes.SearchNode
import nodes.SecondaryHistoryTable
import ordering.NaturalOrder
import ordering.OrderedCollection
import units.TimeScale

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.SortedSet
import java.util.StringTokenizer
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.Inflater

import kotlin.math.abs

open class CodecUtils : SearchReporter {
    /**
     * For id 7 and time 4500 the prefix is " 7" followed by "     4.5", then the "+++" marker and
     * the move, with trailing spaces added at the end.
     */
    open fun logAdded(id: Int, time: Int, move: String) {
        if (time < 300) return
        val line = padTwo(id) + formatMillis(time) + "     +++  " + move
        println("$line     ")
    }

    /**
     * Uses the same layout as logAdded but with the "---" marker, so added and removed moves line
     * up in the same columns.
     */
    open fun logRemoved(id: Int, time: Int, move: String) {
        if (time < 300) return
        val line = padTwo(id) + formatMillis(time) + "     ---  " + move
        println("$line     ")
    }

    open fun logEvaluation(
        id: Int,
        time: Int,
        score: Int,
        nodes: Long,
        move: String
    ) {
        // Quick results are dropped only while the score stays inside ±32668; a score beyond that
        // range is printed however short the time.
        if (time < 300 && score in -32668..32668) return

        val sb = StringBuilder()
        sb.append(padTwo(id)).append(formatMillis(time))

        val scoreStr =
            when {
                // Scores beyond ±32668 print a count taken from their distance to ±32769: 32767
                // gives (32769 - 32767) / 2 = 1, shown as "+M1", and -32765 gives (-32765 + 32769)
                // / 2 = 2, shown as "-M2".
                score > 32668 -> "+M${(32769 - score) / 2}"
                score < -32668 -> "-M${(score + 32769) / 2}"
                else -> {
                    // Other scores print with two decimals after dividing by 100: -1234 gives sign
                    // "-", 12 and 34, so "-12.34", and 5 gives "0.05" because cents under 10 get a
                    // leading zero.
                    val sign = if (score < 0) "-" else ""
                    val absolute = abs(score)
                    val pawns = absolute / 100
                    val cents = absolute % 100
                    val centsStr = if (cents < 10) "0$cents" else cents.toString()
                    "$sign$pawns.$centsStr"
                }
            }

        // The score is right-aligned in eight characters by prefixing the spaces it lacks, so
        // "-12.34" gets two leading spaces.
        sb.append("        ".substring(scoreStr.length) + scoreStr).append("  ")
        // Counts of 1000 or more show whole thousands (25400 gives "25 kN"), while smaller counts
        // show tenths of a thousand, so 250 gives "0.2 kN".
        val nodeStr =
            if (nodes >= 1000) {
                "${nodes / 1000} kN"
            } else {
                "0.${nodes / 100} kN"
            }

        var newString = "$move [$nodeStr]"

        // Long text is wrapped into lines shorter than 59 characters; continuation lines are indented
        if (newString.length >= 59) {
            // Words are split on whitespace and packed greedily; the +1 in the length test counts
            // the joining space, even before the first word of a line.
            val tokens = StringTokenizer(newString)
            val wrapped = StringBuffer()
            var newLine = StringBuffer()

            var cont = false
            while (tokens.hasMoreTokens()) {
                val s = tokens.nextToken()
                if (newLine.length + s.length + 1 < 59) {
                    if (newLine.isNotEmpty()) newLine.append(" ")
                    newLine.append(s)
                } else {
                    // The first flushed line gets no indent because it already follows the prefix
                    // in sb; every later line does.
                    if (cont) {
                        wrapped.append("                    ")
                    }

                    wrapped.append(newLine)
                    wrapped.append("\n")

                    // The word that did not fit starts the next line, and cont marks that all
                    // further output is continuation text.
                    newLine = StringBuffer(s)
                    cont = true
                }
            }

            // After the loop the last, partly filled line is still pending, so it is flushed here
            // without a trailing newline.
            if (newLine.isNotEmpty()) {
                if (cont) {
                    wrapped.append("                    ")
                }
                wrapped.append(newLine)
            }

            newString = wrapped.toString()
        }

        println(sb.append(newString).toString())
    }

    companion object {
        /** Decodes an object written by [serializeHex]; each byte is stored as two letters from 'a' to 'p'. */
        @JvmStatic
        @Throws(IOException::class, ClassNotFoundException::class)
        fun deserializeHex(hex: String?): Any? {
            // Null and empty input both yield null, which mirrors serializeHex turning null into
            // an empty string.
            if (hex.isNullOrEmpty()) return null
            val bytes = ByteArray(hex.length / 2)
            for (i in 0 until hex.length step 2) {
                // Each letter pair rebuilds one byte: "d" then "m" gives (3 shl 4) + 12 = 60; high
                // nibbles of 8 to 15 overflow a signed byte, but each toByte wraps modulo 256, so
                // the bit pattern still comes out right.
                bytes[i / 2] = ((hex[i].code - 97) shl 4).toByte()
                bytes[i / 2] = (bytes[i / 2] + (hex[i + 1].code - 97)).toByte()
            }
            return ObjectInputStream(ByteArrayInputStream(bytes)).readObject()
        }

        /** Serializes [serializable] and writes each byte as two letters from 'a' to 'p'. */
        @JvmStatic
        @Throws(IOException::class)
        fun serializeHex(serializable: Serializable?): String {
            if (serializable == null) return ""
            val b = ByteArrayOutputStream()
            val o = ObjectOutputStream(b)
            o.writeObject(serializable)
            // The stream is closed before toByteArray so that all buffered serialization data has
            // reached b.
            o.close()
            val bytes = b.toByteArray()
            val sb = StringBuffer()
            for (i in bytes.indices) {
                // Because toInt sign-extends negative bytes, shr 4 alone would leave extra high
                // bits, and the 0x0F mask keeps only the nibble; byte -1 (0xFF) becomes "pp".
                sb.append((97 + (bytes[i].toInt() shr 4 and 0x0F)).toChar())
                sb.append((97 + (bytes[i].toInt() and 0x0F)).toChar())
            }
            return sb.toString()
        }

        /**
         * Returns null unless source.d() is 3 or 4 and some position from 1 to 5 matches;
         * positions are scanned in ascending order and the first match decides the result.
         */
        @JvmStatic
        fun detectStructure(source: c00): LinkTarget? {
            // When d() is 3, the first position whose b(i, true) is 1 yields a one-slot SearchNode
            // indexed at that position.
            if (source.d() == 3) {
                for (i in 1..5) {
                    if (source.b(i, true) == 1) {
                        val nodeStructure = SearchNode()
                        nodeStructure.slots = IntArray(1)
                        nodeStructure.index = i
                        return nodeStructure
                    }
                }
            } else if (source.d() == 4) {
                for (i in 1..5) {
                    // A value of 2 at position i wins at once, so a two-slot PairNode is returned
                    // before any later position is examined.
                    if (source.b(i, true) == 2) {
                        val nodeStructure = PairNode()
                        nodeStructure.slots = IntArray(2)
                        nodeStructure.index = i
                        return nodeStructure
                    }
                    if (source.b(i, true) == 1) {
                        // A HistoryTable needs an earlier position j that also holds 1 under b(j,
                        // true); with 1 at positions 2 and 4 and no b(j, false) match, position 2
                        // finds no partner and position 4 pairs with 2.
                        for (j in 1 until i) {
                            if (source.b(j, true) == 1) {
                                val nodeStructure = HistoryTable()
                                nodeStructure.firstSlots = IntArray(1)
                                nodeStructure.secondSlots = IntArray(1)
                                nodeStructure.index = i
                                nodeStructure.otherIndex = j
                                return nodeStructure
                            }
                        }
                        // Otherwise the first j up to and including i where b(j, false) is 1 gives
                        // a SecondaryHistoryTable; if neither search succeeds, the outer loop
                        // moves on to the next position.
                        for (j in 1..i) {
                            if (source.b(j, false) == 1) {
                                val nodeStructure = SecondaryHistoryTable()
                                nodeStructure.firstSlots = IntArray(1)
                                nodeStructure.secondSlots = IntArray(1)
                                nodeStructure.index = i
                                nodeStructure.otherIndex = j
                                return nodeStructure
                            }
                        }
                    }
                }
            }

            return null
        }

        @JvmStatic
        fun updateElevation(view: View, target: RootSearch) {
            // A null overlay counts as disabled, so the method returns without touching the view
            // hierarchy.
            if (target.state.overlay?.enabled != true) return

            var viewElevation = 0F
            var parent = view.parent

            // Adds up the elevation of each ancestor while the parent chain consists of Views, and
            // stops at the first parent that is not a View.
            while (true) {
                if (parent !is View) break
                viewElevation += parent.elevation
                parent = parent.parent
            }

            // refreshElevation runs only when the sum differs from the stored value, so repeated
            // calls on an unchanged hierarchy do no extra work.
            if (target.state.parentElevation != viewElevation) {
                target.state.parentElevation = viewElevation
                target.refreshElevation()
            }
        }

        /**
         * Pads one-digit values with a leading space, so 7 becomes " 7" and 12 stays "12";
         * negative numbers are also below 10 and get the space too.
         */
        @JvmStatic
        fun padTwo(d: Int): String =
            if (d < 10) " $d"
            else d.toString()

        /**
         * Shows tenths of a second and adds minutes from 60 seconds on: 4500 gives "4.5" and 75300
         * gives "1:15.3", both right-aligned to eight characters; seconds get a leading zero only
         * when minutes are shown.
         */
        @JvmStatic
        fun formatMillis(millis: Int): String {
            val m = millis / 1000
            val secondsWithMillis = millis - m * 1000
            val second = secondsWithMillis / 100
            val minutes = m / 60
            val seconds = m - minutes * 60
            val s =
                if (minutes == 0) "$seconds.$second"
                else "$minutes:${if (seconds < 10) "0$seconds" else seconds}.$second"

            return "        ".substring(s.length) + s
        }

        /**
         * A SortedSet without its own comparator is treated as using NaturalOrder.INSTANCE, an
         * OrderedCollection is checked against its own comparator, and the match uses equals.
         */
        @JvmStatic
        fun matchesComparator(
            comparator: Comparator<*>,
            origin: Collection<*>
        ): Boolean {
            val compare = comparator
            val k =
                when (origin) {
                    is SortedSet<*> -> {
                        (origin.comparator() ?: NaturalOrder.INSTANCE)
                    }
                    is OrderedCollection<*> -> {
                        (origin.comparator())
                    }
                    else -> {
                        return false
                    }
                }
            return compare == k
        }

        /**
         * A map that already is a DefaultValueMap is unwrapped to its baseMap first, so the old
         * default is dropped rather than nested under the new one; any other map is wrapped in
         * DefaultValueMapImpl.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <K, V> Map<K, V>.withDefault(defaultValue: (K) -> V): Map<K, V> =
            when (this) {
                is DefaultValueMap<*, *> -> (this as DefaultValueMap<K, V>).baseMap.withDefault(defaultValue)
                else -> DefaultValueMapImpl(this, defaultValue)
            }

        /** Fails unless this writer is a [JsonMessageWriter]. */
        @JvmStatic
        fun MessageWriter.requireJsonEncoder() {
            // The result of the safe cast is discarded, so only the failure path has any effect.
            this as? JsonMessageWriter ?: error("This serializer can be used only with Json format." +
                    "Expected Encoder to be JsonEncoder, got ${this::class}")
        }

        /**
         * Requires that this reader is a [JsonMessageReader] and returns it, or fails otherwise.
         */
        @JvmStatic
        fun MessageReader.requireJsonDecoder(): JsonMessageReader =
            this as? JsonMessageReader ?: error("This serializer can be used only with Json format." +
                    "Expected Decoder to be JsonDecoder, got ${this::class}")

        /**
         * Each handler in TimeManager.handlers is tried in turn, and a handler that throws does
         * not stop the remaining ones.
         */
        @JvmStatic
        fun handleCoroutineException(context: TaskContext, exception: Throwable) {
            // Give every registered handler the exception
            for (handler in TimeManager.handlers) {
                try {
                    handler.handleException(context, exception)
                } catch (t: Throwable) {
                    // A failing handler is reported through the thread's uncaught exception handler
                    val ex = if (exception === t) exception else
                        RuntimeException("Exception while trying to handle coroutine exception", t).also {
                            x5_2.b(it, exception)
                        }
                    // If the handler rethrew the same exception, it is reported as is; otherwise a
                    // RuntimeException wrapping the handler's failure is reported, once per
                    // failing handler.
                    Thread.currentThread().let { it.uncaughtExceptionHandler.uncaughtException(it, ex) }
                }
            }
            // Attach the context for diagnostics; a failure here is ignored
            try {
                x5_2.b(exception, ContextDiagnosticException(context))
            } catch (t: Throwable) {
            }
            // Even when every handler succeeded, the original exception is finally passed to the
            // current thread's uncaught exception handler.
            Thread.currentThread().let { it.uncaughtExceptionHandler.uncaughtException(it, exception) }
        }

        /**
         * Starts this block with [receiver]; if starting fails, the failure is passed to [completion]
         * and rethrown.
         */
        @JvmStatic
        fun <T> (suspend ScopedCoroutine<T>.() -> T).startCoroutine(
            receiver: ScopedCoroutine<T>,
            completion: ScopedCoroutine<T>
        ) {
            // The o4_2 calls and PieceTables.resume share one try, so a failure in any of them is
            // delivered to completion as a failed Result and also rethrown to the caller.
            try {
                val k = o4_2.j(o4_2.d(this, receiver, completion))
                PieceTables.resume(Unit, k)
            } catch (exception: Throwable) {
                completion.resumeWith(
                    Result.failure(exception)
                )
                throw exception
            }
        }

        /**
         * Reads exactly [size] bytes from this stream.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun InputStream.readFully(size: Int): ByteArray {
            val arr = ByteArray(size)
            var count = 0
            // read may return fewer bytes than asked, so the loop keeps filling from offset count;
            // a negative return means the stream ended early, and size 0 returns an empty array
            // without reading.
            while (count < size) {
                val n = read(arr, count, size - count)
                if (n < 0) throw IllegalStateException("Not enough bytes to read: $size")
                count += n
            }
            return arr
        }

        /**
         * Reads [size] bytes from this stream as a little-endian number.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun InputStream.readLongLE(size: Int): Long {
            var value = 0L
            // Byte i lands at bit 8 * i, and the 0xFF mask stops negative bytes from
            // sign-extending: bytes 0x34, 0x12 give 0x1234 = 4660, and a single 0xFF gives 255.
            readFully(size).forEachIndexed { i, byte ->
                value += (byte.toLong() and 0xFF) shl (i * 8)
            }
            return value
        }

        @JvmStatic
        fun convertDuration(value: Double, sourceUnit: TimeScale, targetUnit: TimeScale): Double {
            val targetTimeUnit = targetUnit.timeUnit
            val sourceTimeUnit = sourceUnit.timeUnit
            // sourceInTarget is how many target units make one source unit; converting seconds to
            // milliseconds gives 1000, so 2.5 becomes 2500.0.
            val sourceInTarget = targetTimeUnit.convert(1L, sourceTimeUnit)
            if (sourceInTarget > 0L) {
                return value * sourceInTarget
            }
            // When the source unit is the finer one, that count comes out as 0, so the value is
            // divided by the reverse count instead: 1500 milliseconds to seconds is 1500 / 1000 =
            // 1.5.
            return value / sourceTimeUnit.convert(1L, targetTimeUnit)
        }

        /** Convert a time duration between 2 [TimeScale]s. */
        @JvmStatic
        fun convertTime(duration: Long, sourceUnit: TimeScale, targetUnit: TimeScale): Long {
            return targetUnit.timeUnit.convert(duration, sourceUnit.timeUnit)
        }

        @JvmStatic
        fun createAdapter(moveType: Int): k4_2 {
            // Only 1 selects LinkRouter; 0 and every other value fall back to SearchTreeNode.
            return when (moveType) {
                0 -> SearchTreeNode()
                1 -> LinkRouter()
                else -> SearchTreeNode()
            }
        }

        /**
         * Writes the lowest two bytes of [value] to this stream in little-endian order.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun ByteArrayOutputStream.writeShortLE(value: Int) = writeLongLE(value.toLong(), 2)

        /**
         * Writes the lowest [size] bytes of [value] to this stream in little-endian order.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun ByteArrayOutputStream.writeLongLE(value: Long, size: Int) {
            // Byte i takes bits 8 * i to 8 * i + 7, so 0x12345 with size 2 writes 0x45, 0x23 and
            // drops the 0x1 above; through writeShortLE, -1 becomes 0xFF, 0xFF.
            val arr = ByteArray(size)
            for (i in 0 until size) {
                arr[i] = ((value shr (i * 8)) and 0xFF).toByte()
            }
            write(arr)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun FileInputStream.inflate(compressedSize: Int, uncompressedSize: Int): ByteArray {
            // The Inflater is created outside the try, so the finally ends it and releases its
            // native memory both on success and on an exception.
            val inflater = Inflater()
            val data = try {
                ByteArray(uncompressedSize).also {
                    val buf = ByteArray(2048)
                    var totalBytesRead = 0
                    var totalBytesInflated = 0
                    // Compressed input is fed in chunks of at most 2048 bytes, never past
                    // compressedSize, and each chunk is inflated straight into the output array at
                    // the current fill offset.
                    while (!inflater.finished() && !inflater.needsDictionary() && totalBytesRead < compressedSize) {
                        val bytesRead = read(buf, 0, minOf(buf.size, compressedSize - totalBytesRead))
                        // A stream that ends before compressedSize bytes raises
                        // IllegalStateException, and so does a DataFormatException from inflate
                        // below.
                        if (bytesRead < 0) throw IllegalStateException("Invalid zip data. Stream ended after $totalBytesRead bytes. Expected $compressedSize bytes")
                        inflater.setInput(buf, 0, bytesRead)
                        try {
                            val bytesInflated = inflater.inflate(it, totalBytesInflated, uncompressedSize - totalBytesInflated)
                            totalBytesInflated += bytesInflated
                            totalBytesRead += bytesRead
                        } catch (e: DataFormatException) {
                            throw IllegalStateException(e.message)
                        }
                    }
                    // Exactly compressedSize bytes must have been consumed and the inflater must
                    // have reached the end of the compressed data, so a stream that stops early or
                    // asks for a dictionary fails here.
                    if (totalBytesRead != compressedSize) throw IllegalStateException("Didn't read enough bytes during decompression. " +
                            "expected=$compressedSize actual=$totalBytesRead")
                    if (!inflater.finished()) throw IllegalStateException("Inflater did not finish")
                }
            } finally {
                inflater.end()
            }
            return data
        }

        @JvmStatic
        @Throws(IOException::class)
        fun ByteArray.deflate(): ByteArray {
            // BEST_SPEED trades compression ratio for speed.
            val deflater = Deflater(Deflater.BEST_SPEED)
            return try {
                val out = ByteArrayOutputStream()
                // Closing the DeflaterOutputStream finishes the compressed data, so
                // out.toByteArray must come after this block; the stream does not end a Deflater
                // passed in from outside, which is why the finally ends it.
                DeflaterOutputStream(out, deflater).use {
                    it.write(this)
                }
                out.toByteArray()
            } finally {
                deflater.end()
            }
        }
    }
}
