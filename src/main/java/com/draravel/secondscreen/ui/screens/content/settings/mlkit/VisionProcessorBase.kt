package com.draravel.secondscreen.ui.screens.content.settings.mlkit

import android.graphics.Bitmap
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import java.nio.ByteBuffer

/**
 * Runs a detector on the frames a [FrameSource] hands over and reports each frame's results, with
 * the frame's bitmap, to [onSuccess] on the main thread.
 */
abstract class VisionProcessorBase<T> {

    /** A camera frame in NV21 bytes: it is turned into a bitmap, which is also drawn under the results. */
    fun processByteBuffer(data: ByteBuffer, frameMetadata: FrameMetadata, graphicOverlay: GraphicOverlay) {
        val bitmap = ImageConverter.yuvToBitmap(data, frameMetadata) ?: return
        processImage(InputImage.fromBitmap(bitmap, 0), bitmap, frameMetadata, graphicOverlay)
    }

    fun processImage(image: InputImage, bitmap: Bitmap?, frameMetadata: FrameMetadata, graphicOverlay: GraphicOverlay) {
        detectInImage(image)
            .addOnSuccessListener { results -> onSuccess(bitmap, results, frameMetadata, graphicOverlay) }
            .addOnFailureListener { e -> onFailure(e) }
    }

    abstract fun stop()

    protected abstract fun detectInImage(image: InputImage): Task<T>

    protected abstract fun onSuccess(bitmap: Bitmap?, results: T, frameMetadata: FrameMetadata, graphicOverlay: GraphicOverlay)

    protected abstract fun onFailure(e: Exception)
}
