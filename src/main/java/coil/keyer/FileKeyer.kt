/*
 * Builds a file's cache key from its path, and when the constructor flag is true appends ':' and
 * the last-modified time.
 */
package coil.keyer

import java.io.File
import q4.m_2

class FileKeyer(
    private val addLastModifiedToFileCacheKey: Boolean
) : Keyer<File> {

    override fun key(data: File, options: m_2): String {
        return if (addLastModifiedToFileCacheKey) {
            "${data.path}:${data.lastModified()}"
        } else {
            data.path
        }
    }
}
