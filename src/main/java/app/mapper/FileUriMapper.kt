/*
 * Turns a Uri into a File only when it has no scheme or the file scheme, has an absolute path and
 * passes both k_2 checks. Anything else maps to null.
 */
package app.mapper

import android.content.ContentResolver
import android.net.Uri
import q4.m_2
import app.imagepipeline.k_2
import java.io.File

/** Convert a [Uri] to a [File] if it's a valid file uri. */
class FileUriMapper : Mapper<Uri, File> {
    override fun map(data: Uri, options: m_2): File? {
        if (!data.isFileUri()) return null
        val path = if (data.scheme != null) {
            // The scheme is dropped so that File receives the path part rather than the full uri
            // text.
            data.buildUpon().scheme(null).build()
        } else {
            data
        }

        return File(path.toString())
    }

    private fun Uri.isFileUri(): Boolean {
        if (k_2.q(this)) return false
        return (scheme == null || scheme == ContentResolver.SCHEME_FILE) &&
            path.orEmpty().startsWith('/') &&
            k_2.h(this) != null
    }
}
