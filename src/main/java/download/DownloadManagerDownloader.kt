package download

import android.app.DownloadManager
import android.content.Context
import android.os.Environment
import android.webkit.MimeTypeMap
import androidx.core.net.toUri
import java.io.File

class DownloadManagerDownloader(context: Context) : Downloader {

    private val downloadManager = context.getSystemService(DownloadManager::class.java)

    override fun enqueueDownload(url: String): Long {
        // Takes everything after the last slash of the url's path, so "a/b.pdf?c=d" gives "b.pdf";
        // with no slash the whole url is used.
        val fileName = extractFileName(url.toUri().path ?: url)
        val request = DownloadManager.Request(url.toUri())
            .setMimeType(url.guessMimeType())
            .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setTitle(fileName)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)

        return downloadManager!!.enqueue(request)
    }

    private fun extractFileName(url: String): String {
        return url.substring(url.lastIndexOf('/') + 1, url.length)
    }

    /**
     * Reads the extension from the url path; an unknown extension falls back to the wildcard
     * type.
     */
    private fun String.guessMimeType(): String {
        val file = File(toUri().path ?: this)
        val extension = file.extension
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
    }
}
