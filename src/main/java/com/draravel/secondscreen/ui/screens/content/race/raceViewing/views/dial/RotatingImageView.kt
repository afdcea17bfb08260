/*
 * Turns an image by a boat data value read as degrees and reports that angle. The view registers
 * with the injected RaceDataNotifier when it is built, and changing dataSource or teamAbbr asks
 * the notifier to send the latest value again. Values arrive through setValue2.
 */
package com.draravel.secondscreen.ui.screens.content.race.raceViewing.views.dial

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.localevent.RaceDataNotifier
import app.racedata.DataKeyResolver
import app.racedata.DoubleBoatDataView
import com.draravel.secondscreen.engine.contentfulapi.model.RaceDataType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * An image turned to the angle that its boat value gives (in degrees); the angle is passed on to
 * the listener.
 */
open class RotatingImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs),
    DoubleBoatDataView, KoinComponent {

    interface RotationListener {
        fun setRotation(degrees: Double)
    }

    /**
     * The lazy is not synchronised, and init resolves it while the view is built.
     */
    private val raceDataProvider: RaceDataNotifier by inject(mode = LazyThreadSafetyMode.NONE)

    override var dataSource: DataKeyResolver = DataKeyResolver.defaults.unknownResolver
        set(value) {
            field = value
            // Sent again so the view shows the new source's value at once.
            raceDataProvider.sendLatestTo(this)
        }

    override var teamAbbr: String? = null
        set(value) {
            field = value
            raceDataProvider.sendLatestTo(this)
        }

    var dataKey: RaceDataType.DataKey? = null
        private set

    private var listener: RotationListener? = null

    init {
        raceDataProvider.addListener(this)
    }

    fun setListener(listener: RotationListener?) {
        this.listener = listener
    }

    override fun setDataKey2(key: RaceDataType.DataKey) {
        dataKey = key
    }

    override fun setValue2(value: Double?, animated: Boolean) {
        // A null value resets the view, so null gives rotation 0f and the listener hears 0.0. The
        // animated flag is ignored.
        val degrees = value ?: 0.0
        rotation = degrees.toFloat()
        listener?.setRotation(degrees)
    }
}
