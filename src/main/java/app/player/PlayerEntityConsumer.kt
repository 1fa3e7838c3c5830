/*
 * Loads the signed-in player through the games service, caches it on the GamesClient and completes
 * a CompletionSource with it. The remaining members are standalone helpers for XmlPullParser
 * attribute and tag checks, integer progression end points, reading a timestamp from a packet
 * buffer and clearing array ranges. accept requires a connected client and guards the cached
 * player with the client's own lock, so only the first call that stores a player does the remote
 * transaction. onEvent only forwards to Utils.requestAd.
 */
package app.player

import android.os.Parcel

import app.util.Utils

import api.ClientCall

import com.google.android.gms.common.data.DataHolder
import com.google.android.gms.games.PlayerEntity
import com.google.android.gms.games.PlayerRef

import events.EventCallback

import games.GamesClient
import games.GamesService

import gamesinternal.ParcelReader
import gamesinternal.RemoteProxy

import media.PacketBuffer

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

import tasks.CompletionSource

/**
 * Loads the signed-in player; also holds small XML, range and stream helpers.
 */
object PlayerEntityConsumer : EventCallback, ClientCall {

    @JvmStatic
    fun getAttributeValue(parser: XmlPullParser, name: String): String? {
        val attributeCount = parser.attributeCount
        for (i in 0 until attributeCount) {
            // Matches the first attribute with exactly this name, ignoring namespaces; returns
            // null when none matches or there are no attributes.
            if (parser.getAttributeName(i).equals(name)) {
                return parser.getAttributeValue(i)
            }
        }
        return null
    }

    /**
     * Returns the last element reached from start towards end with the given step.
     */
    @JvmStatic
    fun progressionLastElement(start: Int, end: Int, step: Int): Int {
        if (step > 0) {
            if (start < end) {
                val endMod = end % step
                val endRem = if (endMod < 0) endMod + step else endMod
                val startMod = start % step
                // Subtracting the gap between end's and start's remainders mod step lands on the
                // last reachable value; e.g. start 0, end 10, step 3 gives remainders 1 and 0,
                // diff 1, result 9.
                val diff = (endRem - (if (startMod < 0) startMod + step else startMod)) % step
                return end - (if (diff < 0) diff + step else diff)
            }
        } else {
            if (step >= 0) {
                // Reached only when step is 0, since positive steps take the first branch.
                throw IllegalArgumentException("Step is zero.")
            }
            if (start > end) {
                val negStep = -step
                val startMod = start % negStep
                val startRem = if (startMod < 0) startMod + negStep else startMod
                val endMod = end % negStep
                val diff = (startRem - (if (endMod < 0) endMod + negStep else endMod)) % negStep
                // Mirrors the positive case; e.g. start 10, end 0, step -3 gives remainders 1 and
                // 0, diff 1, result 1, the last of 10, 7, 4, 1.
                return (if (diff < 0) diff + negStep else diff) + end
            }
        }
        // An empty progression, such as start ≥ end with a positive step, returns end itself.
        return end
    }

    @JvmStatic
    @Throws(XmlPullParserException::class)
    fun isEndTag(parser: XmlPullParser, name: String): Boolean {
        // 3 and 2 are XmlPullParser.END_TAG and START_TAG, and the name must match exactly.
        return parser.eventType == 3 && parser.name.equals(name)
    }

    @JvmStatic
    @Throws(XmlPullParserException::class)
    fun isStartTag(parser: XmlPullParser, name: String): Boolean {
        return parser.eventType == 2 && parser.name.equals(name)
    }

    /**
     * Reads the timestamp from the packet at the given position if it belongs to the given id;
     * otherwise returns the unset value.
     */
    @JvmStatic
    fun readTimestamp(buffer: PacketBuffer, position: Int, pid: Int): Long {
        buffer.setPosition(position)
        // Fewer than 5 bytes cannot hold the 4-byte header plus the byte read after it, so the
        // unset value Long.MIN_VALUE + 1 is returned.
        if (buffer.bytesLeft() < 5) {
            return -9223372036854775807L
        }
        val header = buffer.readInt()
        // A set bit 23 rejects the packet before the id is checked.
        if ((0x800000 and header) != 0) {
            return -9223372036854775807L
        }
        // Bits 8 to 20 of the header are compared with pid.
        if (((0x1fff00 and header) shr 8) != pid) {
            return -9223372036854775807L
        }
        // The conditions short-circuit, so each byte is read only while the earlier checks pass;
        // the second byte read must have bit 4 set.
        if ((header and 0x20) != 0 && buffer.readUnsignedByte() >= 7 && buffer.bytesLeft() >= 7 &&
            (buffer.readUnsignedByte() and 0x10) == 16
        ) {
            val bs = ByteArray(6)
            buffer.readBytes(bs, 0, 6)
            // Builds a 33-bit value: the four whole bytes fill bits 32 down to 1, and the top bit
            // of the fifth byte becomes bit 0.
            return ((bs[0].toLong() and 0xffL) shl 25) or
                ((bs[1].toLong() and 0xffL) shl 17) or
                ((bs[2].toLong() and 0xffL) shl 9) or
                ((bs[3].toLong() and 0xffL) shl 1) or
                ((0xffL and bs[4].toLong()) shr 7)
        }
        return -9223372036854775807L
    }

    @JvmStatic
    fun clearRange(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
        // toIndex is exclusive; from ≥ to clears nothing, and indices outside the array throw.
        for (index in fromIndex until toIndex) {
            array[index] = null
        }
    }

    override fun accept(client: Any?, source: Any?) {
        val completionSource = source as CompletionSource
        val gamesClient = client as GamesClient
        // Fails before taking the lock or touching the service when the client is not connected.
        if (!gamesClient.isConnected()) {
            throw IllegalStateException(
                "Not connected. Call connect() and wait for onConnected() to be called.",
            )
        }
        // Locking on the client makes concurrent calls share one load; later callers see the
        // cached player and skip the transaction.
        synchronized(gamesClient) {
            if (gamesClient.currentPlayer == null) {
                val service: RemoteProxy = gamesClient.service() as GamesService
                val reply: Parcel = service.transactAndReadReply(service.obtainData(), 5013)
                val holder = ParcelReader.readParcelable(reply, DataHolder.CREATOR) as DataHolder?
                reply.recycle()
                try {
                    // The player is cached only when holder.i is positive; otherwise currentPlayer
                    // stays null, the task completes with null, and the next call tries again.
                    if (holder != null && holder.i > 0) {
                        val ref = PlayerRef(holder, 0)
                        gamesClient.currentPlayer = PlayerEntity(ref)
                    }
                } finally {
                    if (holder != null) {
                        // Closed in finally so the holder is released even when building the
                        // PlayerEntity throws.
                        holder.close()
                    }
                }
            }
        }
        // Read after the lock is released, so it returns whatever player is cached, whether this
        // call or an earlier one set it.
        completionSource.setResult(gamesClient.currentPlayer)
    }

    override fun onEvent(registry: Any?) {
        Utils.requestAd(null)
    }
}
