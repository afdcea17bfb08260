package app.mapper

import okhttp3.HttpUrl
import q4.m_2

/** Convert a [HttpUrl] to a [String]. */
class HttpUrlMapper : Mapper<HttpUrl, String> {
    /**
     * The result is never null, so this mapper never declines.
     */
    override fun map(data: HttpUrl, options: m_2) = data.toString()
}
