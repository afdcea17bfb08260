/*
 * Draws a circular gauge whose arc fills in proportion to value between minValue and maxValue. The
 * circle and arc are composited in an offscreen bitmap, masked by the dial artwork and then copied
 * to the screen. Values arrive through the DoubleBoatDataView entry point setValue2, which either
 * animates value and colour together over 500 ms or applies both at once. Reaching
 * emphasisThreshold turns the fill red and starts an endless pulse on pulseView. onLayout must
 * size the bitmap before onDraw renders into it.
 */
package com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.content.res.ResourcesCompat
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType
import com.draravel.secondscreen.engine.racedatapi.model.RaceData
import app.localevent.RaceDataNotifier
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.racedata.DataKeyResolver
import app.racedata.DoubleBoatDataView
import app.ui.util.addArc
import app.ui.util.addCompletionListener
import java.lang.ref.WeakReference
import java.util.Date
import kotlin.math.max
import kotlin.math.min

class DrawnDialView : View, DoubleBoatDataView, KoinComponent {
	companion object {
		/**
		 * Runs on every frame. alpha goes from 0 to 1 and blends colour and value linearly, so
		 * alpha 0.25 from 40 to 80 gives 50. Through the weak reference, frames are skipped once
		 * the view has been collected instead of the animator keeping it alive.
		 */
		private fun applyAnimationFrame(
			weakSelf: WeakReference<DrawnDialView>,
			startColor: Int,
			endColor: Int,
			startValue: Double,
			endValue: Double,
			valueAnimator: ValueAnimator,
		) {
			weakSelf.get()?.run {
				val alpha = valueAnimator.animatedValue as Float
				setColor(argbEvaluator.evaluate(alpha, startColor, endColor) as Int)
				value = startValue + (endValue - startValue) * alpha
			}
		}

		private fun applyPulseScale(view: View, valueAnimator: ValueAnimator) {
			val scale = valueAnimator.animatedValue as Float
			view.scaleX = scale
			view.scaleY = scale
		}
	}

	/**
	 * Called with the fill colour on every setColor, including each animation frame.
	 */
	interface ColorListener {
		fun onColorChanged(color: Int)
	}

	var listener: ColorListener? = null

	/**
	 * Values at or above this turn the fill red, but only values strictly above it start the
	 * pulse.
	 */
	var emphasisThreshold = 90.0

	private val raceDataProvider: RaceDataNotifier by inject(mode = LazyThreadSafetyMode.NONE)

	override var dataSource: DataKeyResolver = DataKeyResolver.defaults.unknownResolver
	override var teamAbbr: String? = null

	/**
	 * Drawn with DST_IN over the bitmap, so its alpha masks the circle and arc beneath it.
	 */
	private val dialDrawable: BitmapDrawable
	private val clipPath = Path()
	private val fillPaint: Paint
	private val colorPaint: Paint
	private val bitmapPaint: Paint
	/**
	 * Starts as a 1x1 placeholder so it is non-null before layout; resetBitmap resizes it.
	 */
	private var bitmap: Bitmap
	private var canvas: Canvas

	private val argbEvaluator = ArgbEvaluator()
	private var colorAnimator: AnimatorSet? = null

	/**
	 * Acts only on a real change, so repeated values above the threshold don't restart the pulse.
	 */
	private var emphasizing = false
		set(value) {
			if (field != value) {
				field = value
				updatePulseAnimation()
			}
		}

	var minValue = 0.0
		set(value) {
			field = value
			invalidate()
		}

	var maxValue = 141.0
		set(value) {
			field = value
			invalidate()
		}

	var value = 0.0
		set(value) {
			field = value
			invalidate()
		}

	private fun getColor(): Int {
		return colorPaint.color
	}

	/**
	 * Replacing the target cancels the old animator through the pulseAnimation setter. It then
	 * builds a new one for the new view from the current emphasis state.
	 */
	var pulseView: View? = null
		set(value) {
			field?.clearAnimation()
			pulseAnimation = null
			field = value
			updatePulseAnimation()
		}
	/**
	 * Each assignment cancels the previous animator and starts the new one at once.
	 */
	private var pulseAnimation: Animator? = null
		set(value) {
			field?.cancel()
			field = value
			value?.start()
		}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

	init {
		dialDrawable = resources.getDrawable(
			R.drawable.ic_dial_outer,
			null
		) as BitmapDrawable
		dialDrawable.paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

		fillPaint = Paint().apply {
			style = Paint.Style.FILL
			color = ResourcesCompat.getColor(resources, R.color.brineGreen, null)
			isFilterBitmap = false
		}

		colorPaint = Paint().apply {
			style = Paint.Style.FILL
			color = ResourcesCompat.getColor(resources, R.color.white, null)
			isFilterBitmap = false
		}

		bitmapPaint = Paint().apply {
			isFilterBitmap = false
		}

		bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
		canvas = Canvas(bitmap)

		raceDataProvider.addListener(this)
	}

	/**
	 * reconfigure reuses the existing allocation, but throws IllegalArgumentException when it
	 * can't fit the new size. A fresh bitmap is then created, clamped to at least 1x1.
	 */
	private fun resetBitmap() {
		try {
			// Only reconfigure if the view size changed
			if (width != bitmap.width || height != bitmap.height) {
				bitmap.reconfigure(width, height, Bitmap.Config.ARGB_8888)
			}
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
		} catch (e: IllegalArgumentException) {
			bitmap = Bitmap.createBitmap(
				width.coerceAtLeast(1),
				height.coerceAtLeast(1),
				Bitmap.Config.ARGB_8888
			)
			canvas = Canvas(bitmap)
		}
	}

	override fun onDraw(onDrawCanvas: Canvas) {
		super.onDraw(onDrawCanvas)

		val radius = min(height, width) / 2f

		canvas.drawCircle(width / 2f, height / 2f, radius, fillPaint)

		// Clamp, then map to 0..1. With min 0 and max 141, a value of 70.5 gives 0.5, which is a
		// 180-degree sweep.
		val clippedValue = max(minValue, min(value, maxValue))
		val fraction = ((clippedValue - minValue) / (maxValue - minValue))

		clipPath.addArc(
			width / 2f, height / 2f,
			(fraction * 360f).toFloat(),
			radius,
			true,
			90f
		)
		canvas.drawPath(clipPath, colorPaint)

		// Drawn last so that its DST_IN mode keeps the circle and arc only where the artwork is
		// opaque.
		dialDrawable.setBounds(0, 0, width, height)
		dialDrawable.draw(canvas)

		onDrawCanvas.drawBitmap(bitmap, 0f, 0f, bitmapPaint)
	}

	/**
	 * Width and height are final here, so this is where the bitmap is matched to them.
	 */
	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		super.onLayout(changed, left, top, right, bottom)

		resetBitmap()
	}

	/**
	 * Every fill colour change passes through here, which keeps the view and listener in step.
	 */
	private fun setColor(value: Int) {
		colorPaint.color = value
		invalidate()
		listener?.onColorChanged(value)
	}

	/**
	 * With no pulseView this does nothing. When emphasising, it loops the scale 1 to 1.02 and back
	 * every 500 ms. Otherwise it plays the end_pulse animator on the view.
	 */
	private fun updatePulseAnimation() {
		pulseView?.let { pulseView ->
			if (emphasizing) {
				pulseAnimation = ValueAnimator.ofFloat(1f, 1.02f).apply {
					interpolator = AccelerateDecelerateInterpolator()
					addUpdateListener { applyPulseScale(pulseView, it) }
					repeatCount = ValueAnimator.INFINITE
					repeatMode = ValueAnimator.REVERSE
					duration = 500L
				}
			} else {
				pulseAnimation = AnimatorInflater.loadAnimator(context, R.animator.end_pulse).apply {
					(this as AnimatorSet).setTarget(pulseView)
				}
			}
		}
	}

	override fun clear() = super.clear()
	override fun update(data: RaceData, date: Date) =
		super.update(data, date)

	override fun setDataKey2(key: RaceDataType.DataKey) =
		super.setDataKey2(key)

	/**
	 * A null value becomes minValue, which empties the dial.
	 */
	override fun setValue2(value: Double?, animated: Boolean) = setValueAnimated(value ?: minValue, animated)

	/**
	 * Starts from the current value and colour, so a new value arriving mid-animation continues
	 * from wherever the dial is.
	 */
	fun setValueAnimated(newValue: Double, animated: Boolean) {
		val oldValue = value
		val endColor = ResourcesCompat.getColor(
			resources,
			if (newValue >= emphasisThreshold) R.color.superchargeRed
			else R.color.white,
			null
		)

		// Stops the previous transition from writing value and colour alongside the new one.
		colorAnimator?.cancel()
		colorAnimator = null

		if (animated) {
			val animators = mutableListOf<Animator>()

			val startColor = getColor()
			animators += ValueAnimator
				.ofFloat(0f, 1f)
				.apply {
					interpolator = LinearInterpolator()
					val weakSelf = WeakReference(this@DrawnDialView)
					addUpdateListener { updater ->
						applyAnimationFrame(
							weakSelf,
							startColor,
							endColor,
							oldValue,
							newValue,
							updater
						)
					}
				}

			colorAnimator = AnimatorSet().apply {
				duration = 500L

				playTogether(*animators.toTypedArray())

				val weakRefToMe: WeakReference<DrawnDialView> = WeakReference(this@DrawnDialView)
				// Clears only when this set is still current, so a late completion of a cancelled
				// set can't null a newer one.
				addCompletionListener { _ ->
					weakRefToMe.get()?.let { me ->
						if (this === me.colorAnimator) {
							me.colorAnimator = null
						}
					}
				}
			}

			colorAnimator?.start()
		} else {
			setColor(endColor)
			value = newValue
		}

		// Set at once rather than when the animation ends, so the pulse starts or stops
		// immediately.
		emphasizing = newValue > emphasisThreshold
	}
}
