/*
 * Relays calls from WebView JavaScript as SoldavoEvent values on a shared flow, emitting inside
 * the lifecycle scope so the work stops with the host's lifecycle.
 */
package app.replay.soldavo

import android.webkit.JavascriptInterface
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class SoldavoJavaScriptBridge(private val scope: LifecycleCoroutineScope, private val flow: MutableSharedFlow<SoldavoEvent>) {
    @Suppress("unused")
    @JavascriptInterface
    fun onClientStateChanged(state: String) {
        scope.launch {
            // Unknown state names make fromServerState throw; runCatching turns that into null and
            // the event is dropped.
            val parsed = runCatching { SoldavoEvent.fromServerState(state) }.getOrNull() ?: return@launch
            flow.emit(SoldavoEvent.ClientStateChanged(parsed))
        }
    }

    /**
     * Emits the same ClientStateChanged event as onClientStateChanged, so collectors cannot tell
     * which callback fired.
     */
    @Suppress("unused")
    @JavascriptInterface
    fun onPlaybackStateChanged(state: String) {
        scope.launch {
            val parsed = runCatching { SoldavoEvent.fromServerState(state) }.getOrNull() ?: return@launch
            flow.emit(SoldavoEvent.ClientStateChanged(parsed))
        }


    }
    @Suppress("unused")
    @JavascriptInterface
    fun onTimestamp(timestamp: Long) {
        scope.launch {
            flow.emit(SoldavoEvent.Timestamp(timestamp))
        }
    }
}
