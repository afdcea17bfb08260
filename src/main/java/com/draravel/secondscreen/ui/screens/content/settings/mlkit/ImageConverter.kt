/*
 * Turns a raw NV21 camera frame into an upright Bitmap. The bytes are compressed to JPEG, decoded,
 * then rotated, and mirrored when the facing value is non-zero. Any failure along the way is
 * logged and yields null.
 */
package com.draravel.secondscreen.ui.screens.content.settings.mlkit

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import java.io.ByteArrayOutputStream
import java.nio.Buffer
import java.nio.ByteBuffer

object ImageConverter {

    private fun applyRotationAndMirror(bitmap: Bitmap, rotation: Int, facing: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(rotation.toFloat())

        // A facing of 0 is only rotated. Any other value is also flipped horizontally, and
        // postScale applies that flip after the rotation.
        return if (facing == 0) {
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } else {
            // Mirror the image horizontally
            matrix.postScale(-1f, 1f)
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
    }

    fun yuvToBitmap(data: ByteBuffer, metadata: FrameMetadata): Bitmap? {

        (data as Buffer).rewind()
        // Everything up to the limit is copied into a new array, because YuvImage takes a byte
        // array rather than a buffer.
        val bytes = ByteArray(data.limit())
        data.get(bytes, 0, bytes.size)
        try {
            val rect = Rect(0, 0, metadata.width, metadata.height)
            val yuv = YuvImage(bytes, ImageFormat.NV21, metadata.width, metadata.height, null)
            val baos = ByteArrayOutputStream()
            // Quality is 80 out of 100. The JPEG round trip is how the NV21 data becomes a
            // decodable Bitmap.
            yuv.compressToJpeg(rect, 80, baos)
            val imageBytes = baos.toByteArray()
            val bitmap: Bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            baos.close()
            return applyRotationAndMirror(bitmap, metadata.rotation, metadata.facing)
        } catch (error: Exception) {
            Logger.debug(
                tag = "VisionProcessorBase",
                msg = "Error: " + error.message
            )
            return null
        }
    }
}
