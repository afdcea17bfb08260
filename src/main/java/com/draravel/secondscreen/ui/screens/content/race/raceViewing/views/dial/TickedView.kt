/*
 * Draws a ring of white tick marks centred in the view: 72 faint short ticks with 12 longer opaque
 * ticks on top. The paths are rebuilt from the current width and height on every draw, so the ring
 * always fits the shorter side; the paints are set up once in init.
 */
package com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import com.draravel.secondscreen.R
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class TickedView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet,
    ) : View(context, attrs) {
        companion object {
            // Adds numberOfSegments radial lines from radius2 out to radius around (cX, cY).
            private fun addTickLines(p: Path, cX: Float, cY: Float, radius: Float, radius2: Float, numberOfSegments: Int) {
                // The same Path objects are reused on every draw, so without the reset the lines
                // from earlier frames would pile up.
                p.reset()
                for (lineIndex in 0 until numberOfSegments) {
                    // The angle is lineIndex / numberOfSegments of a full turn, in radians.
                    // Example with 12 segments: index 0 gives dx = 0 and dy = 1, a tick pointing
                    // straight down, since screen y grows downward; index 3 gives π/2, so dx = 1
                    // and dy = 0, a tick pointing right.
                    val degPerLine = lineIndex.toFloat() / numberOfSegments * 2 * Math.PI
                    val dx = sin(degPerLine).toFloat()
                    val dy = cos(degPerLine).toFloat()
                    val x0 = cX + dx * radius2
                    val y0 = cY + dy * radius2
                    val x1 = cX + dx * radius
                    val y1 = cY + dy * radius
                    p.moveTo(x0, y0)
                    p.lineTo(x1, y1)
                }
            }
        }

        private val tickPath: Path = Path()
        private val tickPaint: Paint = Paint()
        private val faintTickPath: Path = Path()
        private val faintTickPaint: Paint = Paint()

        init {
            tickPaint.style = Paint.Style.STROKE
            tickPaint.color = ResourcesCompat.getColor(resources, R.color.white, null)
            faintTickPaint.style = Paint.Style.STROKE
            // An alpha of 76 out of 255 is about 30% opacity.
            faintTickPaint.color = ColorUtils.setAlphaComponent(
                ResourcesCompat.getColor(resources, R.color.white, null),
                76
            )
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            // Half the shorter side, so the ring fits a non-square view. Example: in a 200×300
            // view the radius is 100, the faint ticks run from 98 to 100 (2 px long, every 5°) and
            // the main ticks from 94 to 100 (6 px long, every 30°).
            val radius = min(width, height) / 2f
            addTickLines(faintTickPath, width / 2f, height / 2f, radius, radius * .98f, 72)
            // Every sixth faint tick (72 / 12) sits at the same angle as a main tick, and the main
            // ticks are drawn afterwards so they cover those faint ones.
            canvas.drawPath(faintTickPath, faintTickPaint)
            addTickLines(tickPath, width / 2f, height / 2f, radius, radius * .94f, 12)
            canvas.drawPath(tickPath, tickPaint)
        }
    }
