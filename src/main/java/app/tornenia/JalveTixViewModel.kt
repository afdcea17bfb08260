/*
 * Declares what a race map screen relies on: a stream of race map data, a way to choose which race
 * to load, and styling of a GeoJSON layer for display.
 */
package app.tornenia

import android.content.Context
import androidx.lifecycle.ViewModel
import com.draravel.secondscreen.engine.racemapapi.model.JalveTix
import kotlinx.coroutines.flow.Flow
import com.google.maps.android.data.geojson.GeoJsonLayer
import org.koin.core.component.KoinComponent

abstract class JalveTixViewModel : ViewModel(), KoinComponent{

    abstract val jalveTix: Flow<JalveTix>;

    abstract fun setRaceId(raceId: Int)

    abstract fun styleGeoJsonLayer(context: Context, geoJsonLayer: GeoJsonLayer)
}
