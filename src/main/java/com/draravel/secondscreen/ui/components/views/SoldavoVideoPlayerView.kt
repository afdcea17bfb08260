/*
 * Hosts a local HTML player page in a WebView, with an ImageView stacked over it as a placeholder,
 * and turns the page's events into listener callbacks. The page reaches the app through a
 * JavaScript bridge that emits events into a shared flow. A coroutine collects that flow and
 * routes client-state changes to updateState and timestamps to the timeline listener. Calls into
 * the page are built as JsCall strings and are held by runJavascriptMethodDelayed until
 * markCreated runs. markCreated runs when the page finishes loading or the client reports
 * CONNECTED.
 */
package com.draravel.secondscreen.ui.components.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.replay.soldavo.SoldavoEvent
import app.replay.soldavo.SoldavoEvent.ClientState
import app.replay.soldavo.SoldavoEvent.ClientStateChanged
import app.replay.soldavo.SoldavoEvent.Timestamp
import app.replay.soldavo.SoldavoJavaScriptBridge
import app.replay.soldavo.isFatalError
import app.replay.soldavo.toPlaybackState
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.controllers.video.AbstractVideoPlayer
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import soldavo.player.SoldavoChannel
import soldavo.player.SoldavoError
import soldavo.player.SoldavoErrorListener
import soldavo.player.SoldavoState
import soldavo.player.SoldavoStateChangeListener
import soldavo.player.SoldavoTeardownListener
import soldavo.player.SoldavoTimelineInfo
import soldavo.player.SoldavoTimelineListener
import soldavo.player.SoldavoVideoTrackListener

@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
class SoldavoVideoPlayerView(context: Context) : LifecycleFrameLayout(context), KoinComponent {
    /**
     * Receives (previous, new) pairs; previous is null on the first change and whenever
     * setPauseState reports Stopped.
     */
    var stateChangeListener: SoldavoStateChangeListener? = null
    var videoTrackListener: SoldavoVideoTrackListener? = null
    var errorListener: SoldavoErrorListener? = null
    var timelineListener: SoldavoTimelineListener? = null
    var teardownListener: SoldavoTeardownListener? = null

    /**
     * Stays null until the first client state or pause, so the state getter reports Loading until
     * then.
     */
    private var currentState: SoldavoState? = null

    private val webView: WebView
    private val placeholderImage: ImageView

    /**
     * This flow has no replay, so only events emitted while the collector below is subscribed
     * reach dispatchClientEvent.
     */
    private val clientStateFlow = MutableSharedFlow<SoldavoEvent>()

    val state: SoldavoState
        get() {
            return currentState ?: SoldavoState.Loading
        }

    init {
        webView = WebView(context).apply {
            id = R.id.dal_webview
        }
        placeholderImage = ImageView(context).apply {
            id = R.id.dal_placeholder_image
            scaleType = ImageView.ScaleType.CENTER_CROP
        }

        addView(webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER))
        // The placeholder is added second, so the FrameLayout draws it over the WebView whenever
        // it is visible.
        addView(placeholderImage, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER))

        setupWebView(webView)
    }

    private fun setupWebView(webView: WebView) {
        webView.webViewClient = createWebViewClient { onPageFinished() }
        // Page console output is consumed and dropped: the client returns true and the handler
        // does nothing.
        webView.webChromeClient = createConsoleChromeClient(NoopConsoleHandler)
        webView.setBackgroundColor(Color.BLACK)
        webView.settings.javaScriptEnabled = true
        // Lets the page start playback without a tap.
        webView.settings.mediaPlaybackRequiresUserGesture = false
        webView.settings.builtInZoomControls = false
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // The bridge is exposed to the page as window.Android and emits its events into
        // clientStateFlow on lifecycleScope.
        webView.addJavascriptInterface(SoldavoJavaScriptBridge(lifecycleScope, clientStateFlow), "Android")
        webView.loadUrl("file:///android_asset/soldavo/player.html")

        // Runs for as long as lifecycleScope is active and applies each page event on that scope.
        lifecycleScope.launch {
            clientStateFlow.collect { clientEvent ->
                dispatchClientEvent(clientEvent)
            }
        }
    }

    /**
     * Queues a client restart for the channel; when updatePlaceholder is false, the placeholder
     * image from a previous channel stays in place.
     */
    fun setChannel(
        soldavoChannel: SoldavoChannel,
        relaunch: Boolean,
        updatePlaceholder: Boolean = true,
    ) {
        if (updatePlaceholder)
            soldavoChannel.placeholderImageRes?.let { placeholderImage.setImageResource(it) }
        runJavascriptMethodDelayed("reinitSoldavoClient", soldavoChannel.vdnUrl, soldavoChannel.streamId, relaunch)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // destroyClient runs immediately, not queued, and the WebView is destroyed only in the
        // callback, after the page has run the call.
        webView.evaluateJavascript(JsCall("destroyClient").toJavascriptCall()) { webView.destroy() }
    }

    /**
     * Reports Stopped with a null previous state, whatever currentState held before.
     */
    fun setPauseState(soldavoChannel: SoldavoChannel) {
        soldavoChannel.placeholderImageRes?.let { placeholderImage.setImageResource(it) }
        placeholderImage.visibility = View.VISIBLE

        currentState = SoldavoState.Stopped
        stateChangeListener?.onStateChanged(
            null,
            SoldavoState.Stopped
        )
    }

    /**
     * The page's functions exist from here on, so the JavaScript calls waiting for CREATED run.
     */
    private fun onPageFinished() {
        markCreated()
    }

    fun setSwipeListener(swipeListener: AbstractVideoPlayer.ContainerTouchListener) {
        webView.setOnTouchListener(swipeListener)
    }

    /**
     * The frame capture runs in its own coroutine while destroyClient is queued separately. With a
     * null channel and no decodable frame, the old image is still made visible.
     */
    fun stopVideo(channel: SoldavoChannel?, needCapturePicture: Boolean) {
        if (needCapturePicture) {
            lifecycleScope.launch {
                val frame = captureFrame()
                if (frame != null) {
                    placeholderImage.setImageBitmap(frame)
                } else {
                    channel?.placeholderImageRes?.let { placeholderImage.setImageResource(it) }
                }
                placeholderImage.visibility = View.VISIBLE
            }
        }
        runJavascriptMethodDelayed("destroyClient")
    }

    private suspend fun captureFrame(): Bitmap? {
        val base64 = evaluateJavascript("captureVideoFrame")
        // The frame arrives as a data URL; only the part from the comma on is decoded.
        val base64Mark = base64.indexOf(",")
        // A result with no comma yields null and the placeholder falls back to the channel image.
        if (base64Mark != -1) {
            val imageBase64 = base64.substring(base64Mark)
            return try {
                val imageBytes = Base64.decode(imageBase64, Base64.DEFAULT)
                BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            } catch (ignore: Exception) {
                null
            }
        }
        return null
    }

    /**
     * Runs every step for each event. CONNECTED releases the queued JavaScript calls, a fatal
     * state also raises an error, and the listener sees the old state before currentState is
     * overwritten.
     */
    private fun updateState(clientState: ClientState) {
        if (clientState == ClientState.CONNECTED) {
            onPageFinished()
        }

        if (clientState.isFatalError) {
            errorListener?.onError(SoldavoError.GENERIC_ERROR, clientState.serverName)
        }

        if (clientState != ClientState.CONNECTING) {
            placeholderImage.visibility = View.GONE
        }

        // needPlaceholder decides the final visibility, e.g. BUFFERING hides the image and
        // DISCONNECTED shows it.
        if (needPlaceholder(clientState)) {
            placeholderImage.visibility = View.VISIBLE
        } else {
            placeholderImage.visibility = View.GONE
        }

        val newState = clientState.toPlaybackState()
        stateChangeListener?.onStateChanged(currentState, newState)

        currentState = newState
    }

    /**
     * Event types other than state changes and timestamps are ignored.
     */
    private fun dispatchClientEvent(clientEvent: SoldavoEvent) {
        when (clientEvent) {
            is ClientStateChanged -> {
                updateState(clientEvent.clientState)
            }

            is Timestamp -> {
                reportPosition(clientEvent.timestamp)
            }

            else -> Unit
        }
    }

    private fun reportPosition(position: Long) {
        timelineListener?.onTimelineChanged(SoldavoTimelineInfo(position))
    }

    /**
     * Suspends until the WebView callback delivers the script's result string; evaluateJavascript
     * must be called on the thread that owns the WebView.
     */
    private suspend fun evaluateJavascript(name: String, vararg args: Any): String {
        val jsCall = JsCall(name, *args).toJavascriptCall()
        return suspendCoroutine { continuation ->
            webView.evaluateJavascript(jsCall) { continuation.resume(it) }
        }
    }

    /**
     * Fire-and-forget: the block waits until the lifecycle reaches CREATED, and the result is
     * discarded.
     */
    private fun runJavascriptMethodDelayed(name: String, vararg args: Any) {
        lifecycleScope.launchWhenCreated {
            evaluateJavascript(name, *args)
        }
    }

    /**
     * The when has no else branch, so a new ClientState value must be added here before the code
     * compiles.
     */
    private fun needPlaceholder(clientState: ClientState): Boolean {
        return when (clientState) {
            ClientState.CONNECTING,
            ClientState.FATAL_ERROR,
            ClientState.DISCONNECTED -> true

            ClientState.CONNECTED,
            ClientState.PLAYING,
            ClientState.BUFFERING -> false
        }
    }

    private fun createWebViewClient(onPageFinished: () -> Unit): WebViewClient {
        return PageFinishedClient(onPageFinished)
    }

    private fun createConsoleChromeClient(onConsole: (ConsoleMessage) -> Unit): WebChromeClient {
        return ConsoleMessageClient(onConsole)
    }

    private class PageFinishedClient(private val onPageFinished: () -> Unit) :
        WebViewClient() {
        /**
         * Fires for every page load that completes, including reloads of player.html.
         */
        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            onPageFinished()
        }
    }

    private class ConsoleMessageClient(private val onConsole: (ConsoleMessage) -> Unit) :
        WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            onConsole(consoleMessage)
            // Returning true marks the message as handled by this client.
            return true
        }
    }

    private object NoopConsoleHandler : (ConsoleMessage) -> Unit {
        override fun invoke(message: ConsoleMessage) = Unit
    }

    /**
     * Builds a javascript: string that evaluateJavascript runs as a single function call.
     */
    class JsCall(
        private val functionName: String,
        private vararg val arguments: Any,
    ) {
        private fun joinArguments(): String {
            // With no arguments the call becomes "name()".
            if (arguments.isEmpty()) return ""
            return arguments.joinToString(", ", transform = JsArgFormatter)
        }

        fun toJavascriptCall(): String {
            // Example: JsCall("reinitSoldavoClient", "u", "s", true) gives
            // "javascript:reinitSoldavoClient('u', 's', true)".
            return "javascript:$functionName(${joinArguments()})"
        }

        /**
         * Strings are wrapped in single quotes as they are; any other value uses toString, e.g.
         * true gives true and 5L gives 5.
         */
        private object JsArgFormatter : (Any) -> CharSequence {
            override fun invoke(arg: Any): CharSequence {
                return when (arg) {
                    is String -> "'$arg'"
                    else -> arg.toString()
                }
            }
        }
    }
}
