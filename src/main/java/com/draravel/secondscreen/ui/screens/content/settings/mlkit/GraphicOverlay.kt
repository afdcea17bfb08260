package com.draravel.secondscreen.ui.screens.content.settings.mlkit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * A view which renders a series of custom graphics to be overlaid. Use [Graphic] to create a
 * new graphic instance. All graphics' coordinates are in the coordinate system of the source frame's
 * image. For example, if the source image is 480x360, [Graphic.scaleX] and [Graphic.scaleY]
 * operate on the range of [0, 480] and [0, 360] correspondingly.
 *
 * Graphics should handle scaling and mirroring as desired. [Graphic.scaleX], [Graphic.scaleY],
 * [Graphic.translateX] and [Graphic.translateY] make it easier to
 * handle the image differences between the input image size and overlay view size.
 */
class GraphicOverlay(
    context: Context,
    attrs: AttributeSet,
) : View(context, attrs) {
    /**
     * Guards graphics, the image size and facing, which setters may change from another thread
     * while onDraw iterates.
     */
    private val lock = Any()
    private val graphics = ArrayList<Graphic>()

    // Scale factors for transforming from image coordinates to overlay view coordinates.
    private var widthScale = 1.0f
    /**
     * Both stay 1 until a non-zero image size is known. onDraw recomputes them from the canvas
     * size.
     */
    private var heightScale = 1.0f

    private var facing = FrameSource.facing.back()

    private var imageWidth = 0
    private var imageHeight = 0

    /**
     * Base class for a custom graphics object to be rendered within the graphic overlay. Subclass
     * this and implement the [Graphic.draw] method to define the graphics element. Add instances
     * to the overlay using [GraphicOverlay.addGraphic].
     */
    abstract class Graphic(val overlay: GraphicOverlay) {

        val context: Context
            get() = overlay.context.applicationContext

        /** Draw the graphic on the supplied canvas. Drawing should use the following methods to
         * convert to view coordinates for the graphics that are drawn:
         *  1. [Graphic.scaleX] and [Graphic.scaleY] adjust the size of the
         * supplied value from the image scale to the view scale.
         *  1. [Graphic.translateX] and [Graphic.translateY] adjust the coordinate
         * from the image's coordinate system to the view coordinate system.
         *
         *
         * @param canvas drawing canvas
         */
        abstract fun draw(canvas: Canvas)

        /** Adjusts a horizontal value of the supplied value from the preview scale to the view
         * scale.  */
        fun scaleX(horizontal: Float): Float {
            return horizontal * overlay.widthScale
        }

        /** Adjusts a vertical value of the supplied value from the preview scale to the view scale.  */
        fun scaleY(vertical: Float): Float {
            return vertical * overlay.heightScale
        }

        /**
         * Adjusts the x coordinate from the image's coordinate system to the view coordinate system.
         */
        fun translateX(x: Float): Float {
            // A front-facing source is mirrored. With a view 1080 wide and a scale of 2.25, x =
            // 100 maps to 1080 - 225 = 855.
            return if (overlay.facing == FrameSource.facing.front()) {
                overlay.width - scaleX(x)
            } else {
                scaleX(x)
            }
        }

        /**
         * Adjusts the y coordinate from the image's coordinate system to the view coordinate system.
         */
        fun translateY(y: Float): Float {
            return scaleY(y)
        }

        /** Redraw the graphic.  */
        fun update() {
            // postInvalidate may be called from any thread, unlike invalidate.
            overlay.postInvalidate()
        }
    }

    /**
     * Removes all graphics from the overlay.
     */
    fun clearGraphics() {
        synchronized(lock) { graphics.clear() }
        // The redraw is requested after the lock is released. onDraw takes the same lock.
        postInvalidate()
    }

    /** Adds a graphic to the overlay.  */
    fun addGraphic(graphic: Graphic) {
        // No redraw is requested here, so callers post one after adding.
        synchronized(lock) { graphics.add(graphic) }
    }

    /**
     * Sets the camera attributes for size and facing direction, which informs how to transform image
     * coordinates later.
     */
    fun setImageSourceInfo(imageWidth: Int, imageHeight: Int, facing: Int) {
        synchronized(lock) {
            this.imageWidth = imageWidth
            this.imageHeight = imageHeight
            this.facing = facing
        }
        postInvalidate()
    }

    @SuppressLint("CanvasSize")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(lock) {
            // A zero size would divide by zero, so the last scales are kept until
            // setImageSourceInfo supplies a real size.
            if (imageWidth != 0 && imageHeight != 0) {
                // A 1080x1440 canvas and a 480x640 image give 2.25 for both scales.
                widthScale = canvas.width.toFloat() / imageWidth.toFloat()
                heightScale = canvas.height.toFloat() / imageHeight.toFloat()
            }
            // Drawing holds the lock so the list can't change mid-iteration. Graphics draw in
            // insertion order, so later ones appear on top.
            for (graphic in graphics) {
                graphic.draw(canvas)
            }
        }
    }
}
