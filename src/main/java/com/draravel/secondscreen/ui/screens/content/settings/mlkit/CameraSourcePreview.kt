package com.draravel.secondscreen.ui.screens.content.settings.mlkit

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import java.io.IOException

/**
 * Shows the camera preview of a [FrameSource]. The source starts once both it and the preview's
 * surface are there; a camera that fails to start is reported to the [Listener].
 */
class CameraSourcePreview(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface Listener {
        fun onScanError(tr: Throwable)
    }

    private val surfaceView = SurfaceView(context)
    private var listener: Listener? = null
    private var surfaceAvailable = false

    /** The source being shown, from start until stop. */
    var source: FrameSource? = null
        private set

    init {
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                surfaceAvailable = true
                try {
                    startIfReady()
                } catch (e: IOException) {
                    listener?.onScanError(e)
                }
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                surfaceAvailable = false
            }
        })
        addView(surfaceView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    @Throws(IOException::class)
    fun start(source: FrameSource, overlay: GraphicOverlay) {
        this.source = source
        overlay.clearGraphics()
        startIfReady()
    }

    /** Pauses the preview: the camera is let go until the next start. */
    fun pause() {
        source?.release()
    }

    fun stop() {
        source?.stop()
        source = null
    }

    private fun startIfReady() {
        if (surfaceAvailable) source?.start(surfaceView.holder)
    }
}
