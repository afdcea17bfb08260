/*
 * Stretches the frame bitmap to fill the whole canvas without keeping its aspect ratio; a null
 * source rect means the full bitmap is drawn.
 */
package com.draravel.secondscreen.ui.screens.content.settings.mlkit

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect

/** Draws the frame bitmap over the whole canvas.  */
class BitmapGraphic(
    overlay: GraphicOverlay,
    private val bitmap: Bitmap,
) : GraphicOverlay.Graphic(overlay) {

    override fun draw(canvas: Canvas) {
        val dst = Rect(0, 0, canvas.width, canvas.height)
        canvas.drawBitmap(bitmap, null, dst, null)
    }
}
