package base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A screen that is one web page, shown in the app: the page at [buildUrl], loaded while
 * [isNewsEnabled] holds.
 */
abstract class BaseWebViewFragment : BaseFragment() {
    abstract fun buildUrl(): String

    abstract fun isNewsEnabled(): Boolean

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
            if (isNewsEnabled()) loadUrl(buildUrl())
        }
}
