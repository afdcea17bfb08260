/*
 * Contract for enqueueing a download from a URL and returning a Long.
 */
package download

interface Downloader {

    fun enqueueDownload(url: String): Long
}
