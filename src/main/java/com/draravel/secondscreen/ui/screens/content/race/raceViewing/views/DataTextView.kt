/*
 * Shows one race data value for a team as text, formatted with the data type's units and decimal
 * places, or a no-data string when the value is null. The view registers with RaceDataNotifier on
 * construction and asks it for the latest data. Changing teamAbbr or dataSource requests that data
 * again. Changing the data type, directly or through dataKey, refreshes the optional title view
 * and clears the value. setValue2 either sets the value at once or animates it from the old number
 * to the new one over 500 ms, cancelling any animation still running.
 */
package com.draravel.secondscreen.ui.screens.content.race.raceViewing.views

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import app.localevent.RaceDataNotifier
import app.racedata.DataKeyResolver
import app.racedata.DoubleBoatDataView
import app.stream.formatUnitValue
import app.ui.util.addCompletionListener
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType
import com.draravel.secondscreen.engine.contentfulapi.model.getDataType
import com.draravel.secondscreen.ui.components.styled.StyledTextView
import java.lang.ref.WeakReference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

private typealias D = Double

/**
 * A basic implementation of DoubleBoatDataView holding the data type and the current value.
 *
 * An optional title view shows the short name of the data type.
 */
open class DataTextView(context: Context, attrs: AttributeSet) : StyledTextView(context, attrs),
    DoubleBoatDataView, KoinComponent {


    companion object {
        /**
         * Interpolates linearly between the two values: a current value of 10, a target of 20 and
         * a fraction of 0.25 give 12.5. It does nothing once the view has been collected.
         */
        private fun updateAnimatedValue(
            weakSelf: WeakReference<DataTextView>,
            currentValue: Double,
            targetValue: Double,
            valueAnimator: ValueAnimator
        ) {
            val weakSelf = weakSelf.get() ?: return

            // The cast holds because the animator is built with ValueAnimator.ofFloat.
            val fraction = valueAnimator.animatedValue as Float
            weakSelf.value = currentValue + (targetValue - currentValue) * fraction
        }
    }

    private val raceDataProvider: RaceDataNotifier by inject(mode = LazyThreadSafetyMode.NONE)

    /**
     * Only a real change clears the shown value, so the previous team's number is not displayed
     * while fresh data is requested.
     */
    override var teamAbbr: String? = null
        set(value) {
            if (field != value) {
                field = value
                this.value = null
                refreshRegistration()
            }
        }

    /**
     * Unlike teamAbbr, every assignment requests the latest data, even when the same resolver is
     * set again.
     */
    override var dataSource: DataKeyResolver = DataKeyResolver.defaults.unknownResolver
        set(value) {
            field = value
            refreshRegistration()
        }
    
    var titleView: StyledTextView? = null
        set(value) {
            field = value
            updateTitle()
        }

    var dataType: RaceDataType? = null
        set(dataType) {
            if (field != dataType) {
                field = dataType
                updateTitle()
                // Clearing the value shows the no-data text until a value for the new type
                // arrives.
                value = null
            }
        }

    /**
     * The listener is added or removed only when the flag actually changes. The initial true is
     * matched by the direct addListener in init, since the setter does not run for the initial
     * value.
     */
    var registered: Boolean = true
        set(registered) {
            if (registered != field) {
                field = registered
                if (registered) {
                    raceDataProvider.addListener(this)
                } else {
                    raceDataProvider.removeListener(this)
                }
            }
        }

    init {
        // The value is still null here, so this puts the no-data text in place.
        updateText()

        if (registered) {
            raceDataProvider.addListener(this)
            raceDataProvider.sendLatestTo(this)
        }
    }

    /**
     * Only re-requests data. It does not re-add the listener, so nothing arrives while the view is
     * unregistered.
     */
    private fun refreshRegistration() {
        if (registered) {
            raceDataProvider.sendLatestTo(this)
        }
    }

    /**
     * Every assignment re-renders the text, including each animation frame from
     * updateAnimatedValue.
     */
    var value: D? = null
        set(value) {
            field = value

            updateText()

        }

    protected fun updateText() {
        value?.let {
            // With no dataType, this formats with unit NONE and 1 decimal place.
            text = unit.formatUnitValue(it, precision)
        } ?: run {
            text = resources.getString(R.string.screens_content_race_race_viewing_data_no_data_text)
        }
    }

    override fun setDataKey2(key: RaceDataType.DataKey) {
        if (key != dataKey) {
            dataKey = key
        }
    }

    /**
     * A null key sets dataType to null, and the getter then returns null as well.
     */
    var dataKey: RaceDataType.DataKey?
        get() = dataType?.dataKey
        set(value) {
            dataType = value?.let { it.getDataType() }
        }

    val precision: Int
        get() = dataType?.numberOfDecimalPlaces ?: 1

    val title: String
        get() = dataType?.shortName ?: resources.getString(R.string.screens_content_race_race_viewing_data_no_data_text)

    open val unit: RaceDataType.Units
        get() = dataType?.units ?: RaceDataType.Units.NONE

    private fun updateTitle() {
        val title = title
        titleView?.text = title
    }

    /**
     * Plays the emphasize animation on this view.
     */
    fun playEmphasizeAnimation() {
        // A fresh set is inflated on each call and is not stored, so setValue2's cancel does not
        // stop it.
        val animatorSet =
            AnimatorInflater.loadAnimator(context, R.animator.emphasize) as AnimatorSet
        animatorSet.setTarget(this)
        animatorSet.start()
    }

    private var animatorSet: AnimatorSet? = null
    override fun setValue2(value: D?, animated: Boolean) {
        // Any running value animation is cancelled first, so an older one cannot overwrite the new
        // value.
        animatorSet?.cancel()
        animatorSet = null

        if (animated) {
            val from = this.value
            // Animation needs both the old and new values. When either is null, a non-null new
            // value plays the emphasize animation and is set at once.
            if (value != null && from != null) {
                val to = value
                val anim = ValueAnimator.ofFloat(0f, 1f)
                anim.interpolator = LinearInterpolator()
                // The update listener reaches the view only through a weak reference, so the
                // running animation does not keep it alive.
                val weakSelf = WeakReference(this)
                anim.addUpdateListener { updateAnimatedValue(weakSelf, from, to, it) }

                val animatorSet = AnimatorSet()
                // The duration set on the AnimatorSet applies to its child animator, giving 500 ms
                // from old to new.
                animatorSet.duration = 500
                animatorSet.playTogether(anim)

                this.animatorSet = animatorSet
                animatorSet.addCompletionListener {
                    // release the animator set once done, unless a newer one has replaced it
                    val weakSelf = weakSelf.get() ?: return@addCompletionListener
                    if (animatorSet == weakSelf.animatorSet) {
                        weakSelf.animatorSet = null
                    }
                }
                animatorSet.start()
            } else {
                if (value != null) playEmphasizeAnimation()
                this.value = value
            }
        } else {
            this.value = value
        }
    }
}
