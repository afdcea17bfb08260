/*
 * Converts a Drawable to a Bitmap sized by ScaleCalculator. A BitmapDrawable whose bitmap already
 * has the wanted config and size is returned as it is. Otherwise the drawable is drawn into a new
 * bitmap. That bitmap's size is the intrinsic size times the computed multiplier, in the config
 * given by toSoftware.
 */
package app.imagepipeline

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import h4.ScaleCalculator
import r4.Scale
import r4.Size
import r4.isOriginal
import kotlin.math.roundToInt

object DrawableConverter {

    /**
     * The fast path returns the drawable's own bitmap, not a copy, so callers must treat the
     * result as possibly shared with the drawable.
     */
    fun Drawable.toBitmap(
        config: Bitmap.Config,
        size: Size,
        scale: Scale,
        allowInexactSize: Boolean,
    ): Bitmap {
        // Fast path. Return early if the drawable is already a bitmap.
        if (this is BitmapDrawable) {
            val bitmap = bitmap
            if (bitmap.hasMatchingConfig(config) &&
                bitmap.isSizeMatched(allowInexactSize, size, scale)
            ) {
                return bitmap
            }
        }

        // Slow path. Render the drawable into a new bitmap.
        val drawable = mutate()

        // Fall back to 512px when the drawable reports no size.
        val intrinsicWidth = drawable.widthPx.takeIf { it > 0 } ?: 512
        val intrinsicHeight = drawable.heightPx.takeIf { it > 0 } ?: 512
        // For an original size, the destination equals the source, so the multiplier depends on
        // the intrinsic size and the scale alone.
        val multiplier = ScaleCalculator.computeSizeMultiplier(
            srcWidthPx = intrinsicWidth,
            srcHeightPx = intrinsicHeight,
            dstWidthPx = if (size.isOriginal) intrinsicWidth else size.width.resolve(scale),
            dstHeightPx = if (size.isOriginal) intrinsicHeight else size.height.resolve(scale),
            scale = scale,
        )

        // Example: intrinsic 200x100 with a multiplier of 0.5 gives a 100x50 bitmap. A drawable
        // that reports no size is treated as 512x512 before scaling.
        val outWidth = (intrinsicWidth * multiplier).roundToInt()
        val outHeight = (multiplier * intrinsicHeight).roundToInt()
        val outConfig = config.toSoftware()
        val outBitmap = Bitmap.createBitmap(outWidth, outHeight, outConfig)

        // Save the original bounds and draw the drawable to the bitmap.
        val oldBounds = drawable.bounds
        // The bounds are copied into plain ints first, because Drawable.bounds may return the
        // drawable's own Rect, which setBounds would then overwrite.
        val oldLeft = oldBounds.left
        val oldTop = oldBounds.top
        val oldRight = oldBounds.right
        val oldBottom = oldBounds.bottom
        drawable.setBounds(0, 0, outWidth, outHeight)
        drawable.draw(Canvas(outBitmap))
        // Restoring the bounds leaves the drawable laid out as before for anything else that draws
        // it.
        drawable.setBounds(oldLeft, oldTop, oldRight, oldBottom)

        return outBitmap
    }

    private fun Bitmap.hasMatchingConfig(config: Bitmap.Config): Boolean {
        // The check uses the toSoftware form of the requested config, the same form the slow path
        // uses, so a bitmap made by the slow path counts as matching.
        return this.config == config.toSoftware()
    }

    private fun Bitmap.isSizeMatched(
        allowInexactSize: Boolean,
        size: Size,
        scale: Scale,
    ): Boolean {
        // With allowInexactSize, any bitmap size is accepted as long as the config matches.
        if (allowInexactSize) {
            return true
        } else {
            val multiplier = ScaleCalculator.computeSizeMultiplier(
                srcWidthPx = width,
                srcHeightPx = height,
                dstWidthPx = if (size.isOriginal) width else size.width.resolve(scale),
                dstHeightPx = if (size.isOriginal) height else size.height.resolve(scale),
                scale = scale,
            )
            // Only a multiplier of exactly 1.0 accepts the bitmap; any other value sends toBitmap
            // to the slow path.
            return multiplier == 1.0
        }
    }

}
