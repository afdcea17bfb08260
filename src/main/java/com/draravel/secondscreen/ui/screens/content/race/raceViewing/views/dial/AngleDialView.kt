/*
 * Shows an angle from race data by rotating an image, and registers itself with the injected race
 * data notifier as soon as it is built. Values arrive through setValue2 and go to animateTo. That
 * call either jumps straight to the angle or animates there over 500 ms, taking the shorter way
 * round. Every step ends in setAngle, which stores the unwrapped angle, applies a rotation folded
 * into 0..360 and passes the raw angle to the listener.
 */
package com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import app.localevent.RaceDataNotifier
import app.racedata.DataKeyResolver
import app.racedata.DoubleBoatDataView
import app.ui.util.addCompletionListener
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType
import com.draravel.secondscreen.engine.racedatapi.model.RaceData
import java.lang.ref.WeakReference
import java.util.Date
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AngleDialView(
    context: Context,
    attrs: AttributeSet
) :
    AppCompatImageView(context, attrs),
    DoubleBoatDataView,
    KoinComponent {

    private val raceDataProvider: RaceDataNotifier by inject()

    override var dataSource: DataKeyResolver = DataKeyResolver.defaults.unknownResolver

    override var teamAbbr: String? = null

    var dataKey: RaceDataType.DataKey? = null
        private set

    /**
     * Unwrapped, so it can go below 0 or above 360 after repeated short-way turns; only the view
     * rotation is folded into 0..360.
     */
    private var currentAngle: Double = 0.0

    var listener: AngleListener? = null

    private var animatorSet: AnimatorSet? = null

    init { raceDataProvider.addListener(this) }

    override fun clear() { super.clear() }
    override fun update(data: RaceData, date: Date) { super.update(data, date) }
    override fun setDataKey2(dataKey: RaceDataType.DataKey) { super.setDataKey2(dataKey); this.dataKey = dataKey }
    /**
     * A missing value is shown as 0 degrees.
     */
    override fun setValue2(value: Double?, animated: Boolean) { animateTo(value ?: 0.0, animated) }

    fun animateTo(angle: Double, animated: Boolean) {
        // Cancels any running animation first, so that two animators do not write the angle at the
        // same time.
        animatorSet?.cancel(); animatorSet = null
        val newAngle = angle * 1.0f
        if (animated) {
            // Bring the start within half a turn of the target so the dial turns the short way
            var startAngle = currentAngle
            while (startAngle + 180.0f < newAngle) { startAngle += 360.0f }
            while (startAngle - 180.0f > newAngle) { startAngle -= 360.0f }
            // Moving by whole turns leaves the folded rotation unchanged, so this does not change
            // what is on screen. Example: current 350 and target 10 gives start -10, so the dial
            // turns 20 degrees instead of 340.
            if (startAngle != currentAngle) { setAngle(startAngle) }

            // The animator callbacks reach the view only through a weak reference, and they do
            // nothing once the view has been collected.
            val weakSelf = WeakReference(this)
            val v = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
                interpolator = LinearInterpolator()
                addUpdateListener { animator ->
                    val self = weakSelf.get() ?: return@addUpdateListener
                    val anim = animator.animatedValue as Float
                    // Straight-line interpolation from the adjusted start to the target as the
                    // fraction runs from 0 to 1.
                    val animatedAngle = startAngle + (newAngle - startAngle) * anim
                    self.setAngle(animatedAngle)
                }
            }
            AnimatorSet().apply {
                duration = 500
                playTogether(v)
                addCompletionListener {
                    val self = weakSelf.get() ?: return@addCompletionListener
                    // Clears the field only if it still holds this set, so a set replaced by a
                    // later animateTo cannot clear the newer one.
                    if (this === self.animatorSet) self.animatorSet = null
                }
                animatorSet = this
                start()
            }
        } else setAngle(newAngle)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Keeps the rotation centred on the view, and is worked out again whenever the layout
        // runs.
        pivotX = width / 2.0f; pivotY = height / 2.0f
    }

    /**
     * Folds the angle into 0..360 even for negatives, for example -10 gives (-10 + 360) % 360 =
     * 350.
     */
    fun setAngle(angle: Double) { currentAngle = angle; rotation = (angle.toFloat() % 360.0f + 360.0f) % 360.0f; listener?.setRotation(angle) }

    fun getAngle(): Double = currentAngle

    interface AngleListener { fun setRotation(angle: Double) }

    companion object
}
