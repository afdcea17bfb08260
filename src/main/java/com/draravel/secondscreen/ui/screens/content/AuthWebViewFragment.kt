/*
 * Shows a web page that first needs an authenticated URL. A view model, built from the content URL
 * and page name, exposes a flow of fetch state. The fetch container turns that state into a
 * loading, error or content view. Only the loaded value reaches the web content, which reports URL
 * changes to an overridable hook.
 */
package com.draravel.secondscreen.ui.screens.content

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.navigation.fragment.navArgs
import app.content.AuthWebViewFragmentArgs
import app.content.AuthWebViewViewModel
import base.BaseComposeFragment
import com.draravel.secondscreen.R
import app.ui.composables.AppScaffold
import app.ui.composables.FetchableContentContainer
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import web.RaceDataViewFactory

open class AuthWebViewFragment : BaseComposeFragment() {
    private val args by navArgs<AuthWebViewFragmentArgs>()
    /**
     * Created lazily on first use from Contents because getContentUrl reads navArgs, which need
     * the fragment's arguments; NONE means no locking, so first access must come from a single
     * thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<AuthWebViewViewModel>(parameters = {
            parametersOf(
                getContentUrl(),
                args.pageName,
            )
        })
    }

    open fun onUrlChanged(url: String) {}

    @SuppressLint("SetJavaScriptEnabled")
    @Composable
    override fun Contents() {
        // Main.immediate lets emissions already on the main thread update the state without an
        // extra dispatch.
        val state = viewModel.authUrlFlow.collectAsState(context = Dispatchers.Main.immediate)

        AppScaffold {
            FetchableContentContainer(
                state = state.value,
                onRetryClicked = { viewModel.loadAuthUrl(getContentUrl(), args.pageName) },
                onDismissed = null,
                modifier = Modifier
                    .background(color = colorResource(R.color.deepOceanBlue))
            ) { authUrl ->
                AuthWebViewContent(authUrl)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Composable
    fun AuthWebViewContent(webUrl: String) {
        // Loads the URL exactly as given, with no contentonly handling of its own.
        RaceDataViewFactory.WebContent(url = webUrl, onUrlChanged = { onUrlChanged(it) })
    }

    /**
     * Uses the same rule as in WebViewFragment: "?" when the URL has no query yet, "&" otherwise.
     */
    private fun getContentUrl(): String = if (args.contentOnly) {
        args.url + (if (args.url.contains('?')) "&" else "?") + "contentonly=true"
    } else {
        args.url
    }
}
