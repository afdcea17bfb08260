/*
 * Passes memory-trim callbacks and network state to an ImageLoader that it holds only weakly. Once
 * the loader has been garbage collected, the next component or network callback shuts the trimmer
 * down: it unregisters itself and stops the network observer. registerCallbacks must be called for
 * component callbacks to arrive. Without it, only network changes reach this class.
 */
package app.imagepipeline

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import e4.ImageLoader
import p4.NetworkObserver
import p4.NetworkObserverFactory
import p4.NoopNetworkObserver
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class MemoryTrimmer(
    imageLoader: ImageLoader,
    private val context: Context,
    isNetworkObserverEnabled: Boolean,
) : ComponentCallbacks2, NetworkObserver.Listener {

    /**
     * Weak, so this trimmer, which is registered with the context, does not keep the loader alive.
     */
    private val imageLoaderRef = WeakReference(imageLoader)
    private val networkObserver: NetworkObserver

    /**
     * Volatile because it is written from network callbacks and read through isNetworkOnline,
     * possibly on another thread.
     */
    @Volatile
    private var networkOnline: Boolean
    private val shutdownFlag = AtomicBoolean(false)

    init {
        // When disabled, a no-op observer is used, and networkOnline takes whatever that observer
        // reports.
        if (isNetworkObserverEnabled) {
            imageLoader.prepare()
            networkObserver = NetworkObserverFactory.create(context, this, null)
        } else {
            networkObserver = NoopNetworkObserver()
        }
        networkOnline = networkObserver.isNetworkOnline()
    }

    override fun onNetworkStateChanged(isOnline: Boolean) {
        val imageLoader = imageLoaderRef.get()
        if (imageLoader != null) {
            imageLoader.prepare()
            networkOnline = isOnline
        } else {
            shutdown()
        }
    }

    fun isNetworkOnline(): Boolean {
        return networkOnline
    }

    fun registerCallbacks() {
        context.registerComponentCallbacks(this)
    }

    fun shutdown() {
        // getAndSet lets only the first call unregister and stop the observer; repeated calls from
        // several callbacks return here.
        if (shutdownFlag.getAndSet(true)) {
            return
        }

        context.unregisterComponentCallbacks(this)
        networkObserver.shutdown()
    }

    /**
     * Configuration changes are used only to notice that the loader has been collected.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (imageLoaderRef.get() == null) {
            shutdown()
        }
    }

    /**
     * Low memory is treated as the strongest trim level, TRIM_MEMORY_COMPLETE.
     */
    override fun onLowMemory() {
        onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)
    }

    override fun onTrimMemory(level: Int) {
        val imageLoader = imageLoaderRef.get()
        if (imageLoader != null) {
            imageLoader.prepare()
            imageLoader.trimMemory(level)
        } else {
            shutdown()
        }
    }
}
