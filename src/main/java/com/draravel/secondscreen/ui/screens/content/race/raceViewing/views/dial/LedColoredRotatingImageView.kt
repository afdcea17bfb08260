/*
 * Tints a rotating image with a multiplied colour driven by LED colour data from the race feed. An
 * inner ColorBinding registers as a race data listener and receives YachtLEDColorSet values
 * through setValue2. It maps each value to a display colour, using white for null. It then either
 * cross-fades color over 500 ms or sets it at once. Setting color reapplies the colour filter.
 */
package com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.core.content.res.ResourcesCompat
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType
import com.draravel.secondscreen.engine.racedatapi.model.RaceData
import app.display.getDisplayColor
import app.racedata3.YachtLEDColorSet
import app.localevent.RaceDataNotifier
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.racedata.DataKeyResolver
import app.racedata.ObjectBoatDataView
import app.ui.util.addCompletionListener
import java.lang.ref.WeakReference
import java.util.Date

class LedColoredRotatingImageView(context: Context, attrs: AttributeSet) : RotatingImageView(context, attrs) {
	companion object {
		/**
		 * With MULTIPLY, white leaves the image unchanged and other colours darken it.
		 */
		private val blendMode = PorterDuff.Mode.MULTIPLY
	}

	/**
	 * An inner class so it can write the view's color and colorDataKey. It registers itself as a
	 * listener when colorBinding is built during view construction.
	 */
	private inner class ColorBinding : ObjectBoatDataView, KoinComponent {
		override var dataSource: DataKeyResolver = DataKeyResolver.defaults.unknownResolver
		override var teamAbbr: String? = null

		private var animatorSet: AnimatorSet? = null

		private val argbEvaluator = ArgbEvaluator()
		private val raceDataProvider: RaceDataNotifier by inject(mode = LazyThreadSafetyMode.NONE)

		init {
			raceDataProvider.addListener(this)
		}

		override fun clear() {
			super.clear()
		}

		override fun update(data: RaceData, date: Date) {
			super.update(data, date)
		}

		override fun setDataKey2(key: RaceDataType.DataKey) {
			super.setDataKey2(key)
			// Mirrors the key onto the view, where it is read-only from outside.
			colorDataKey = key
		}

		override fun setValue2(value: YachtLEDColorSet?, animated: Boolean) {
			// Stops a running fade so it can't keep overwriting the new target colour.
			animatorSet?.cancel()
			animatorSet = null
			val endColor = ResourcesCompat.getColor(
				resources,
				value?.let(::getDisplayColor)
					?: R.color.white,
				null
			)
			if (animated) {
				val animators = mutableListOf<Animator>()
				animators += ValueAnimator
					.ofFloat(0f, 1f)
					.apply {
						interpolator = LinearInterpolator()
						// Captured when the fade is built, so it begins from whatever tint is
						// showing, even mid-fade.
						val startColor = this@LedColoredRotatingImageView.color
						val weakRefToMe: WeakReference<ColorBinding> = WeakReference(this@ColorBinding)
						val weakRefToView: WeakReference<LedColoredRotatingImageView> =
							WeakReference(this@LedColoredRotatingImageView)
						addUpdateListener { updater ->
							weakRefToMe.get()?.let { me ->
								val alpha = updater.animatedValue as Float
								val newColor =
									me.argbEvaluator.evaluate(alpha, startColor, endColor) as Int
								weakRefToView.get()?.let {
									it.color = newColor
								}
							}
						}
					}

				animatorSet = AnimatorSet().apply {
					duration = 500L
					playTogether(*animators.toTypedArray())

					val weakRefToMe: WeakReference<ColorBinding> = WeakReference(this@ColorBinding)
					// The same identity check as the fade's owner, so only the current set clears
					// the field.
					addCompletionListener { _ ->
						weakRefToMe.get()?.let { me ->
							if (this === me.animatorSet) {
								me.animatorSet = null
							}
						}
					}
				}

				animatorSet?.start()
			} else {
				color = endColor
			}
		}
	}

	/**
	 * White under MULTIPLY shows the image untinted.
	 */
	var color = ResourcesCompat.getColor(resources, R.color.white, null)
		set(value) {
			field = value
			setColorFilter(value, blendMode)
		}

	private val colorBinding = ColorBinding()

	var colorDataSource: DataKeyResolver
		get() = colorBinding.dataSource
		set(value) {
			colorBinding.dataSource = value
		}
	var colorTeamAbbr: String?
		get() = colorBinding.teamAbbr
		set(value) {
			colorBinding.teamAbbr = value
		}

	/**
	 * Set only by the binding when a data key is assigned.
	 */
	var colorDataKey: RaceDataType.DataKey? = null
		private set

	init {
		// The property initializer skips the setter, so the initial filter must be applied here.
		setColorFilter(color, blendMode)
	}
}
