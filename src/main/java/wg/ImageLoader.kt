package wg

import com.contentful.java.cda.CDAAsset
import com.draravel.secondscreen.engine.contentfulapi.assets.ContentfulFileMetadata

/**
 * Builds the address of a Contentful image, asking the image service for the given size when one
 * is given (url?w=W&h=H). Contentful serves protocol-relative addresses ("//host/path"); they are
 * read as https.
 */
object ImageLoader {

    fun forFile(file: ContentfulFileMetadata, width: Int?, height: Int?): String =
        build(file.url, width, height)

    fun forAsset(asset: CDAAsset, width: Int?, height: Int?): String =
        build(asset.url(), width, height)

    private fun build(url: String, width: Int?, height: Int?): String {
        val absolute = if (url.startsWith("//")) "https:$url" else url
        val size = listOfNotNull(width?.let { "w=$it" }, height?.let { "h=$it" })
        return if (size.isEmpty()) absolute else absolute + (if ('?' in absolute) "&" else "?") + size.joinToString("&")
    }
}
