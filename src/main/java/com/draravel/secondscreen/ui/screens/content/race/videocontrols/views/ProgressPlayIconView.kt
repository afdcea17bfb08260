package com.draravel.secondscreen.ui.screens.content.race.videocontrols.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import app.ui.util.addArc
import com.draravel.secondscreen.R
import kotlin.math.abs

class ProgressPlayIconView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    companion object {
        const val ARC_SEGMENTS = 8
    }

    /**
     * Setting this field immediately updates represented completion fraction
     * @param progress 0 - 1 represented fraction of image to show
     */
    var completionFraction: Double = 0.0
        set(progress) {
            field = progress
            updateArcs()
        }

    // view containing watched fraction
    private val watchedIcon = ArcImageView(context)

    // view containing unwatched fraction
    private val unwatchedIcon = ArcImageView(context)

    init {
        with(watchedIcon) {
            setImageResource(R.drawable.ic_play_circle_watched)
        }
        with(unwatchedIcon) {
            setImageResource(R.drawable.ic_play_circle_unwatched)
        }
        addView(watchedIcon, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Added second, so unwatched is drawn above watched where their clips overlap.
        addView(unwatchedIcon, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Update watched and unwatched views to correct arcs based on completion fraction
     */
    private fun updateArcs() {
        // Fraction maps to degrees, e.g. 0.25 gives 90, so watched sweeps 90 and unwatched gets 90
        // - 360 = -270.
        val degrees = completionFraction.toFloat() * 360f
        with(watchedIcon) {
            angle = degrees
        }
        with(unwatchedIcon) {
            // Negative angle sweeps the other way, so unwatched covers the remainder: full circle
            // at fraction 0, none at fraction 1.
            angle = degrees - 360f
        }
    }

    /**
     * AppCompatImageView with custom degrees of arc
     */
    private class ArcImageView(context: Context) : AppCompatImageView(context) {
        // path used for arc drawings
        private val arcPath = Path()

        // arc degrees, views are invalidated when field is set
        var angle: Float = 0f
            set(value) {
                field = value
                invalidate()
            }

        override fun onDraw(canvas: Canvas) {
            val radius = minOf(width, height) / 2f
            // Sign of angle picks the arc direction and its magnitude the sweep; radius is half
            // the shorter side, centred in the view.
            arcPath.addArc(width / 2f, height / 2f, abs(angle), radius, angle > 0f)
            // Clip is set before super.onDraw so only the arc region of the image is painted.
            canvas.clipPath(arcPath)
            super.onDraw(canvas)
        }
    }
}
