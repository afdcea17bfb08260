/*
 * Loads race map data for a chosen race, refreshes it every minute and styles GeoJSON boundaries
 * for display. A loop started at construction pushes a refresh signal into tickerChannel, and
 * setRaceId pushes the id into ticker. jalveTix combines the latest value of each, fetches from
 * the repository on the IO dispatcher whenever either changes, and drops null results.
 * styleGeoJsonLayer works on its own, matching each feature's name to a style.
 */
package app.tornenia

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.localevent.JalveTixService2
import com.draravel.secondscreen.R
import com.draravel.secondscreen.engine.racemapapi.model.JalveTix
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.PatternItem
import com.google.maps.android.data.geojson.GeoJsonLayer
import com.google.maps.android.data.geojson.GeoJsonPolygonStyle
import jalvetix.fromServerName
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class JalveTixViewModelImpl : JalveTixViewModel() {

    companion object

    /**
     * Resolved from Koin on first access rather than at construction, with no synchronisation
     * around that first resolution.
     */
    private val repository by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<JalveTixService2>() }

    /**
     * Replay of one keeps the race id for collectors that start after it is set (the map collects
     * once started, the key sheet later); combine waits for an id before emitting.
     */
    private var ticker = MutableSharedFlow<Int>(replay = 1)

    /**
     * With a replay of one and DROP_OLDEST, emit never suspends and only the newest signal is kept
     * for a late combine.
     */
    private val tickerChannel = MutableSharedFlow<Unit>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    init {
        // Signals a refresh once a minute
        viewModelScope.launch(
            Dispatchers.IO)
        {
            // Emits at once, then once a minute, until viewModelScope is cancelled when the
            // ViewModel is cleared.
            while (true) {
                tickerChannel.emit(Unit)
                delay(60_000)
            }
        }
    }

    // Reloads the race map on every refresh signal or race id change
    override val jalveTix = combine(tickerChannel, ticker) { _, raceId ->
            suspendCoroutine<JalveTix?> { continuation ->
                viewModelScope.launch {
                    withContext(Dispatchers.IO) {
                        // A null result reaches filterNotNull below and is dropped, so collectors
                        // keep the last map they received.
                        continuation.resume(repository.getJalveTix(raceId))
                    }
                }
            }
        }.filterNotNull()

    override fun setRaceId( id: Int)
    {
        // setRaceId does not suspend, so the emit runs in a coroutine. Every emission, even a
        // repeated id, makes combine fetch again.
        viewModelScope.launch {
            ticker.emit(id)
        }
    }

    override fun styleGeoJsonLayer(context: Context, geoJsonLayer: GeoJsonLayer) {
        geoJsonLayer.features.forEach { feature ->
            val layerName = feature.getProperty("name") ?: return@forEach
            val style = layerName.fromServerName() ?: return@forEach

            feature.setPolygonStyle(
                buildBoundaryStyle(
                    context = context,
                    strokeColour = style.colour,
                    dashed = style.dashed,
                )
            )
        }
    }

    private fun buildBoundaryStyle(
        context: Context,
        @ColorRes strokeColour: Int,
        dashed: Boolean,
    ): GeoJsonPolygonStyle {

        return GeoJsonPolygonStyle().apply {
            strokeColor = ContextCompat.getColor(context, strokeColour)
            // The dash and gap lengths come from dimension resources, which getDimension returns
            // in pixels.
            if (dashed) {
                setStrokePattern(
                    listOf<PatternItem>(
                        Dash(
                            context.resources.getDimension(R.dimen.race_map_course_boundary_dash_width)
                        ),
                                Gap(
                            context.resources.getDimension(R.dimen.race_map_course_boundary_dash_gap)
                        )
                    )
                )
            }
            // Only the boundary line is drawn, and the area inside it stays see-through.
            fillColor = Color.TRANSPARENT
        }
    }
}
