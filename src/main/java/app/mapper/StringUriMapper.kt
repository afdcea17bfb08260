package app.mapper

import android.net.Uri
import androidx.core.net.toUri
import q4.m_2

/** Convert a [Uri] string to a [Uri]. */
class StringUriMapper : Mapper<String, Uri> {
    /**
     * The string is parsed, not validated, so the result is never null.
     */
    override fun map(data: String, options: m_2) = data.toUri()
}
