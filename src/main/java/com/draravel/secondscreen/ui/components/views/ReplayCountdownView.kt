/*
 * Shows a days, hours and minutes countdown to a target time, reading the current time from a
 * TimeProvider resolved through Koin. startCountdown stores the target and a completion callback,
 * then posts a ReplayCountdownTicker on a main-thread handler. Each tick calls updateCountdown and
 * reposts itself a second later, until stopCountdown or hiding the view removes it. Once the
 * target is reached the callback runs once, is cleared, and the fields reset to "00".
 */
package com.draravel.secondscreen.ui.components.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.draravel.secondscreen.R
import com.draravel.secondscreen.ui.components.styled.StyledTextView
import networktime.TimeProvider
import org.joda.time.DateTime
import org.joda.time.DurationFieldType
import org.joda.time.Period
import org.joda.time.PeriodType
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.result.formatPeriodField

class ReplayCountdownView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {

    private val daysValue: StyledTextView
        get() = findViewById(R.id.days_value)!!
    private val hoursValue: StyledTextView
        get() = findViewById(R.id.hours_value)!!
    private val minutesValue: StyledTextView
        get() = findViewById(R.id.minutes_value)!!
    private var countDownToDate: DateTime? = null
    private var onCompleteCallback: (() -> Unit)? = null
    /**
     * Internal so ReplayCountdownTicker can repost itself on the same main-looper handler.
     */
    internal val handler = Handler(Looper.getMainLooper())
    private val tickRunnable = ReplayCountdownTicker(this)

    private fun clearValues() {
        daysValue.text = "00"
        hoursValue.text = "00"
        minutesValue.text = "00"
    }

    /**
     * With no target set, this only shows zeros. Once the target is no longer after now, it
     * invokes the callback and nulls it, so later ticks do not run it again. The ticker keeps
     * running either way and just keeps showing zeros.
     */
    internal fun updateCountdown() {
        countDownToDate?.let { countDownToDate ->
            val now = now
            if (countDownToDate.isAfter(now)) {
                // dayTime() has no year, month or week fields, so whole days stay in the days
                // field; for example, 9 days 5 h 4 min gives days 9, hours 5, minutes 4.
                val period = Period(now, countDownToDate, PeriodType.dayTime())
                daysValue.text = period.formatPeriodField(DurationFieldType.days())
                hoursValue.text = period.formatPeriodField(DurationFieldType.hours())
                minutesValue.text = period.formatPeriodField(DurationFieldType.minutes(), roundUp = true)
            } else {
                this@ReplayCountdownView.onCompleteCallback?.invoke()
                onCompleteCallback = null
                clearValues()
            }
        } ?: run {
            clearValues()
        }
    }

    /**
     * Current date
     */
    private val now: DateTime
        get() = DateTime(get<TimeProvider>().now())

    fun startCountdown(countDownToDate: DateTime, onCompleteCallback: () -> Unit) {
        this.onCompleteCallback = onCompleteCallback
        this.countDownToDate = countDownToDate
        // Removing first keeps a single tick chain when startCountdown is called again while
        // ticking.
        handler.removeCallbacks(tickRunnable)
        handler.post(tickRunnable)
    }

    fun stopCountdown() {
        onCompleteCallback = null
        // The target and the shown values are kept. Becoming visible again restarts ticking
        // against that target, but with no callback.
        handler.removeCallbacks(tickRunnable)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // A visibility change of an ancestor also arrives here, with changedView set to that
        // ancestor.
        if (visibility == View.VISIBLE) {
            handler.removeCallbacks(tickRunnable)
            handler.post(tickRunnable)
        } else {
            handler.removeCallbacks(tickRunnable)
        }
    }

    companion object {
        const val SLOT_COUNT = 8
    }

}

/**
 * The countdown's tick: refreshes the fields, then runs again a second later on the view's
 * handler, until the view removes it (stopCountdown, or the view is hidden).
 */
internal class ReplayCountdownTicker(private val view: ReplayCountdownView) : Runnable {
    /**
     * Refreshes first and then reposts, so the first run happens as soon as the handler gets to
     * it.
     */
    override fun run() {
        view.updateCountdown()
        view.handler.postDelayed(this, 1000L)
    }
}
