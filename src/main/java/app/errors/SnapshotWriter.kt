/*
 * Writes a byte array into an already opened snapshot's contents file, builds a metadata change
 * from the snapshot's current metadata, and submits a commit through a snapshots client for the
 * current activity, returning that Task. The file write happens under the lock on
 * SnapshotContentsEntity.c and finishes before the commit is built. The remaining companion
 * functions are independent helpers for radix checks, case-insensitive character comparison,
 * KClass to Java class conversion and whitespace tests.
 */
package app.errors

import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log

import com.google.android.gms.games.snapshot.Snapshot
import com.google.android.gms.games.snapshot.SnapshotContentsEntity
import com.google.android.gms.games.snapshot.SnapshotMetadataChangeEntity
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity
import com.google.android.gms.internal.ads.rs0
import com.google.android.gms.tasks.Task

import common.Checks
import common.TaggedLogger

import dispatch.SnapshotCommitCall

import gamesinternal.GamesContext
import gamesinternal.GamesLog
import gamesinternal.SnapshotsClient
import gamesinternal.SnapshotsClients

import java.io.BufferedOutputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.channels.FileChannel

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * Save (write) snapshot to the snapshot repository.
 */
class SnapshotWriter {
    companion object {
        @JvmStatic
        fun writeSnapshot(
            writer: SnapshotWriter?,
            snapshot: Snapshot,
            bs: ByteArray,
        ): Task<*> {
            val contents: SnapshotContentsEntity = snapshot.G0()
            val length = bs.size
            // Fails fast with the given message when contents.b is null, before it is read inside
            // the lock.
            Checks.checkState("Must provide a previously opened SnapshotContents", contents.b != null)
            // Write the new data to the contents
            synchronized(SnapshotContentsEntity.c) {
                val descriptor: ParcelFileDescriptor = contents.b.b
                val stream = FileOutputStream(descriptor.fileDescriptor)
                val outputStream: OutputStream = BufferedOutputStream(stream)
                try {
                    val channel: FileChannel = stream.channel
                    // Writing from offset 0 replaces the old bytes instead of appending after
                    // them.
                    channel.position(0L)
                    outputStream.write(bs, 0, length)
                    // Truncating to the new length drops any tail from earlier, longer contents;
                    // e.g. 100 old bytes and a 40-byte array leave a 40-byte file.
                    channel.truncate(bs.size.toLong())
                    outputStream.flush()
                } catch (e: IOException) {
                    val logger: TaggedLogger = GamesLog.logger
                    val tag = GamesLog.makeTag("SnapshotContentsEntity")
                    if (Log.isLoggable(logger.tag, 4)) {
                        Log.i(tag, logger.format("Failed to write snapshot data"), e)
                    }
                }
            }

            // Create the change operation
            val metadata: SnapshotMetadataEntity = snapshot.Y()
            val playedTime = metadata.j
            val boxedTime: Long? = playedTime
            val progress: Long? = metadata.n
            // -1 means no played time is known
            val timeOrNull: Long? = if (playedTime == -1L) null else boxedTime
            val coverImage: Uri? = metadata.e
            // The description is fixed text, and the cover image and progress are copied unchanged
            // from the current metadata.
            val change = SnapshotMetadataChangeEntity("My info data", timeOrNull, null, coverImage, progress)
            // Acquire a snapshots client
            GamesContext.ensureInitialized()
            val snapshotsClient: SnapshotsClient = SnapshotsClients.forActivity(GamesContext.current())
            val commit = SnapshotCommitCall(snapshot, change, false)
            // Save the snapshot
            return snapshotsClient.submit(rs0(commit))
        }

        @JvmStatic
        fun checkRadix(radix: Int) {
            // Accepts 2 through 36 inclusive, the same bounds as Character.MIN_RADIX and
            // MAX_RADIX; e.g. 1 or 37 throws IllegalArgumentException with the range in its
            // message.
            if (!IntRange(2, 36).contains(radix)) {
                throw IllegalArgumentException(
                    "radix " + radix + " was not in valid range " + IntRange(2, 36),
                )
            }
        }

        @JvmStatic
        fun charsEqual(first: Char, second: Char, ignoreCase: Boolean): Boolean {
            if (first == second) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            val upperFirst = Character.toUpperCase(first)
            val upperSecond = Character.toUpperCase(second)
            // When the uppercase forms differ, lowercasing them again catches characters whose
            // case mappings only meet in lowercase.
            return upperFirst == upperSecond ||
                Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond)
        }

        @JvmStatic
        fun javaClassOf(type: KClass<*>): Class<*> {
            // The cast throws ClassCastException for a KClass not backed by
            // ClassBasedDeclarationContainer.
            return (type as ClassBasedDeclarationContainer).jClass
        }

        /**
         * Returns the boxed class for a primitive type, else the class itself.
         */
        @JvmStatic
        fun javaObjectTypeOf(type: KClass<*>): Class<*> {
            val jClass = (type as ClassBasedDeclarationContainer).jClass
            if (jClass.isPrimitive) {
                // Maps by the primitive's Java name, e.g. Int::class gives java.lang.Integer. A
                // non-primitive class such as String skips the when and is returned unchanged.
                when (jClass.name) {
                    "double" -> return java.lang.Double::class.java
                    "int" -> return java.lang.Integer::class.java
                    "byte" -> return java.lang.Byte::class.java
                    "char" -> return java.lang.Character::class.java
                    "long" -> return java.lang.Long::class.java
                    "void" -> return java.lang.Void::class.java
                    "boolean" -> return java.lang.Boolean::class.java
                    "float" -> return java.lang.Float::class.java
                    "short" -> return java.lang.Short::class.java
                    else -> {}
                }
            }
            return jClass
        }

        @JvmStatic
        fun isWhitespaceChar(c: Char): Boolean {
            // isSpaceChar adds Unicode space separators that isWhitespace rejects, such as the
            // no-break space U+00A0.
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }
    }
}
