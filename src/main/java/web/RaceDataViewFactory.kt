/*
 * Wraps a JavaScript-enabled WebView for Compose. AndroidView's factory builds the view once and
 * loads the starting url, and a WebViewClient passes each started page's url to the caller.
 */
package web

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/** Web pages shown inside the app's screens. */
object RaceDataViewFactory {

    /** A WebView on [url] (JavaScript on); every page it starts reports its url to [onUrlChanged]. */
    @SuppressLint("SetJavaScriptEnabled")
    @Composable
    fun WebContent(url: String, onUrlChanged: (String) -> Unit) {
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { context ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    // Lets pages use localStorage and sessionStorage.
                    settings.domStorageEnabled = true
                    webViewClient = object : WebViewClient() {
                        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                            onUrlChanged(url)
                        }
                    }
                    // The url is loaded only in the factory. With no update block, a different url
                    // passed on recomposition does not reload the view.
                    loadUrl(url)
                }
            },
        )
    }
}
