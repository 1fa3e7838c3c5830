/*
 * Builds an IOException whose message joins the source file, an optional destination after " -> "
 * and a reason, as in "a.txt -> b.txt: locked", or "a.txt: locked" when the destination is null.
 */
package app.util

import java.io.File
import java.io.IOException

open class FileException: IOException {
    constructor(file: File, other: File?, reason: String): super(buildMessage(file, other, reason))

    companion object {
        private fun buildMessage(source: File, dest: File?, reason: String): String =
            buildString {
                append("$source")
                if (dest != null) append(" -> $dest")
                append(": $reason")
            }
    }
}
