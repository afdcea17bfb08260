package com.draravel.secondscreen.ui.screens.content.settings.mlkit

import android.app.Activity
import android.hardware.Camera
import android.view.Surface
import android.view.SurfaceHolder
import com.google.mlkit.vision.common.InputImage
import java.io.IOException
import java.nio.ByteBuffer

/**
 * The back camera as a source of frames: each preview frame goes to the processor, whose results
 * are drawn on [graphicOverlay].
 */
@Suppress("DEPRECATION")
class FrameSource(private val activity: Activity, private val graphicOverlay: GraphicOverlay) {
    private var camera: Camera? = null
    private var processor: VisionProcessorBase<*>? = null

    fun setProcessor(processor: VisionProcessorBase<*>) {
        this.processor = processor
    }

    /** Opens the back camera and starts its preview on [holder]. */
    @Throws(IOException::class)
    fun start(holder: SurfaceHolder) {
        if (camera != null) return
        val opened = try {
            Camera.open()
        } catch (e: RuntimeException) {
            throw IOException("The camera could not be opened", e)
        } ?: throw IOException("There is no back camera")
        try {
            val size = opened.parameters.previewSize
            val rotation = cameraRotation()
            graphicOverlay.setImageSourceInfo(size.width, size.height, facing.back())
            opened.setDisplayOrientation(rotation)
            opened.setPreviewDisplay(holder)
            opened.setPreviewCallback { data, _ ->
                processor?.processByteBuffer(
                    ByteBuffer.wrap(data),
                    FrameMetadata(size.width, size.height, rotation, facing.back()),
                    graphicOverlay,
                )
            }
            opened.startPreview()
        } catch (e: Exception) {
            opened.setPreviewCallback(null)
            opened.release()
            throw e
        }
        camera = opened
    }

    /** Hands one frame to the processor, as the camera's preview does. */
    fun processFrame(image: InputImage) {
        processor?.processImage(
            image, null,
            FrameMetadata(image.width, image.height, 0, facing.back()),
            graphicOverlay,
        )
    }

    /** Stops the preview and lets the camera go; the processor closes its detector. */
    fun stop() {
        release()
        processor?.stop()
    }

    /** Stops the preview and lets the camera go, until the next start. */
    fun release() {
        camera?.apply {
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }

    private fun cameraRotation(): Int {
        val degrees = when (activity.windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        val info = Camera.CameraInfo().also { Camera.getCameraInfo(0, it) }
        return (info.orientation - degrees + 360) % 360
    }

    /** The camera facings, as Camera.CameraInfo numbers them. */
    object facing {
        fun back() = Camera.CameraInfo.CAMERA_FACING_BACK
        fun front() = Camera.CameraInfo.CAMERA_FACING_FRONT
    }
}
