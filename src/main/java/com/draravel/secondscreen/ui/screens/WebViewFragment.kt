/*
 * Shows a web page from navigation arguments in a Compose fragment, adding a contentonly=true
 * query parameter when the arguments ask for content only, and passes each URL change to an
 * overridable hook.
 */
package com.draravel.secondscreen.ui.screens

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.navArgs
import base.BaseComposeFragment
import web.RaceDataViewFactory
import app.ui.WebViewFragmentArgs

open class WebViewFragment : BaseComposeFragment() {
    companion object

    private val viewModel by navArgs<WebViewFragmentArgs>()

    /**
     * Does nothing by default; subclasses override it to react to navigation inside the web
     * content.
     */
    open fun onUrlChanged(url: String) {}

    @SuppressLint("SetJavaScriptEnabled")
    @Composable
    override fun Contents() {
        RaceDataViewFactory.WebContent(
            url = getContentUrl(),
            onUrlChanged = { url -> onUrlChanged(url) },
        )
    }

    private fun getContentUrl(): String {
        return if (viewModel.contentOnly) {
            // The separator depends on whether a query exists: "page" becomes
            // "page?contentonly=true", "page?a=1" becomes "page?a=1&contentonly=true".
            viewModel.url + (if (viewModel.url.contains('?')) "&" else "?") + "contentonly=true"
        } else {
            viewModel.url
        }
    }
}
