/*
 * Banner clock that either counts down to the start of a race event or race day, or shows the
 * local time, refreshed every second. Setting mode swaps the heading text and shows or hides the
 * days segment. updateCountdown reads now from a Koin-provided TimeProvider and dispatches on the
 * current mode to fill the segments. Ticking runs through RolexBannerUpdater on a main-thread
 * handler and is started and stopped only by callers, through startTicking and stopTicking.
 * Tapping the banner opens the URL from remote config, if one is set.
 */
package com.draravel.secondscreen.ui.components.views

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDay
import com.draravel.secondscreen.engine.contentfulapi.model.RaceEvent
import app.config2.RemoteConfigSource
import networktime.TimeProvider
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Period
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.ui.util.fadeIn
import kotlin.LazyThreadSafetyMode.NONE

class RolexBannerView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * NONE means the lookup is resolved on first access without synchronisation; that first access
     * happens in init.
     */
    private val remoteConfigLazy = lazy(NONE) { get<RemoteConfigSource>() }
    private val remoteConfigController by remoteConfigLazy

    /**
     * Read once in init, so a config change after construction does not change where a click goes.
     */
    private val bannerUrl: String?

    private val rolexBannerHours: RolexBannerClockSegmentView
        get() = findViewById(R.id.rolex_banner_hours)!!
    private val rolexBannerMinutes: RolexBannerClockSegmentView
        get() = findViewById(R.id.rolex_banner_minutes)!!
    private val rolexBannerSeconds: RolexBannerClockSegmentView
        get() = findViewById(R.id.rolex_banner_seconds)!!
    private val rolexBannerDays: RolexBannerClockSegmentView
        get() = findViewById(R.id.rolex_banner_days)!!
    private val rolexBannerDaysSeparator: View
        get() = findViewById(R.id.rolex_banner_days_separator)!!
    private val raceHeading: TextView
        get() = findViewById(R.id.raceheading)!!

    internal val handler = Handler(Looper.getMainLooper())
    private val tickRunnable = RolexBannerUpdater(this)

    var bannerEnabled: Boolean = true
        set(value) {
            // Only a change does anything. Enabling sets alpha to 0 before fadeIn is called, and
            // disabling removes the banner from layout with GONE.
            if (value != field) {
                field = value
                if (value) {
                    visibility = View.VISIBLE
                    alpha = 0f
                    fadeIn()
                } else {
                    visibility = View.GONE
                }
            }
        }

    /*
     * The banner can either show a countdown to a race, or the local time.
     * If it shows a countdown to a race it can either show the countdown for
     * overall the event or when it is race day.
     */
    var mode: Mode = Mode.LocalMode
        set(value) {
            // Mode subclasses do not override equals, so a new RaceEventMode or RaceDayMode
            // instance always counts as a change, even for the same race. The initial LocalMode
            // never passes through this setter, so the days segment and heading keep their layout
            // values until mode first changes.
            if (value != field) {
                field = value
                when (value) {
                    is Mode.RaceEventMode -> {
                        rolexBannerDays.visibility = View.VISIBLE
                        rolexBannerDaysSeparator.visibility = View.VISIBLE
                        raceHeading.text = resources.getString(R.string.rolex_countdown_title)
                    }
                    is Mode.RaceDayMode -> {
                        rolexBannerDays.visibility = View.VISIBLE
                        rolexBannerDaysSeparator.visibility = View.VISIBLE
                        raceHeading.text = resources.getString(R.string.rolex_countdown_title_race_day)
                    }
                    Mode.LocalMode -> {
                        rolexBannerDays.visibility = View.GONE
                        rolexBannerDaysSeparator.visibility = View.GONE
                        raceHeading.text = resources.getString(R.string.rolex_countdown_title_local)
                    }
                }
            }
        }

    init {
        // Reading the config here is the first access to the lazy, so the RemoteConfigSource is
        // resolved during construction.
        bannerUrl = remoteConfigController.getRemoteConfig()?.rolexBannerNativeUrl
        initClickListener()
    }

    private val now: DateTime
        get() = DateTime(get<TimeProvider>().now())

    private fun onBannerClick(view: View) {
        bannerUrl?.let {
            val uri = Uri.parse(it)
            val launchBrowserIntent = Intent(Intent.ACTION_VIEW, uri)
            // Starting only when some activity resolves the intent avoids
            // ActivityNotFoundException when nothing can view the URI.
            if(launchBrowserIntent.resolveActivity(context.packageManager) != null) {
                ContextCompat.startActivity(context, launchBrowserIntent, null)
            }
        }
    }

    internal fun updateCountdown() {
        val now = now
        // Reads mode once into a local, so the smart cast to each subclass holds for the property
        // access in its branch.
        when (val mode = mode){
            is Mode.RaceEventMode -> showCountdownUntil(mode.raceEvent.startDateTime, now)
            is Mode.RaceDayMode -> showCountdownUntil(mode.raceDay.startDateTime, now)
            Mode.LocalMode -> showLocalTime(now)
        }
    }

    /**
     * After the start time, now is clamped to dateTime, which makes the period zero and every
     * segment show 00.
     */
    private fun showCountdownUntil(dateTime: DateTime, now: DateTime){
        // An event already under way counts down to zero, not below it.
        val now = if (now.isAfter(dateTime)) dateTime else now
        // The standard period type also has months and weeks, so days come from daysBetween
        // instead of diff.days. For example, 9 days 5 h 4 min 3 s gives a period of 1 week 2 days
        // 5 h 4 min 3 s, while daysBetween gives 9; the display is 09, 05, 04, 03.
        val diff = Period(now, dateTime)
        rolexBannerSeconds.showValue(diff.seconds)
        rolexBannerMinutes.showValue(diff.minutes)
        rolexBannerHours.showValue(diff.hours)
        val days = Days.daysBetween(now, dateTime)
        rolexBannerDays.showValue(days.days)
    }

    /**
     * The days segment is left as it was, because LocalMode hides it. Fields are read in the
     * DateTime's zone, with hours from 0 to 23.
     */
    private fun showLocalTime(now: DateTime){
        rolexBannerSeconds.showValue(now.secondOfMinute)
        rolexBannerMinutes.showValue(now.minuteOfHour)
        rolexBannerHours.showValue(now.hourOfDay)
    }

    sealed class Mode {
        class RaceEventMode(val raceEvent: RaceEvent) : Mode()
        class RaceDayMode(val raceDay: RaceDay) : Mode()
        object LocalMode : Mode()
    }

    fun initClickListener() {
        // Runs from init, so the banner is clickable right after construction.
        setOnClickListener(::onBannerClick)
    }

    fun startTicking() {
        // Posts the first tick right away; it then repeats every second until stopTicking.
        handler.post(tickRunnable)
    }

    fun stopTicking() {
        // Removes every pending post of the updater, which ends the chain because each run only
        // reposts itself.
        handler.removeCallbacks(tickRunnable)
    }


}

/**
 * The banner's tick: refreshes the clock, then runs again a second later on the banner's handler,
 * until stopTicking removes it.
 */
internal class RolexBannerUpdater(private val view: RolexBannerView) : Runnable {
    /**
     * Refreshes first and then reposts a second later on the banner's main-thread handler.
     */
    override fun run() {
        view.updateCountdown()
        view.handler.postDelayed(this, 1000L)
    }
}
